/*
 * Declares no callbacks itself and only nests Args, a fluent holder for one integer and two
 * strings. It is created with build() and filled by chained setters that each return the same
 * instance.
 */
package org.veltarel.finance.common.inter;

import org.veltarel.netmodel.BaseModel;

public interface OnSimResponseListener {

    class Args extends BaseModel {
        /**
         * Boxed Integer, so it stays null until intArg1(int) is called.
         */
        public Integer intArg1;
        public String strArg1;
        public String strArg2;

        public static Args build() {
            return new Args();
        }

        public Args intArg1(int intArg1) {
            this.intArg1 = intArg1;
            return this;
        }

        public Args strArg1(String strArg1) {
            this.strArg1 = strArg1;
            return this;
        }

        public Args strArg2(String strArg2) {
            this.strArg2 = strArg2;
            return this;
        }
    }
}
