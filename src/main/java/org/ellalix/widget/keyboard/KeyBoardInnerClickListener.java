/*
 * Internal callback a keyboard panel uses to hand a clicked key to its host.
 */
package org.ellalix.widget.keyboard;

import android.widget.TextView;

interface KeyBoardInnerClickListener {
    void onInnerClick(TextView v);
}
