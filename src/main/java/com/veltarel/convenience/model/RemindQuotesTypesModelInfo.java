/*
 * Response for the GetQuoteTypes request made by RemindSingleTypeActivity; data carries the quote
 * categories as RemindTypeBean entries.
 */
package com.veltarel.convenience.model;

import android.os.Parcel;

import com.welnolin.finance.mvp.BaseRespModel;

import java.util.ArrayList;

public class RemindQuotesTypesModelInfo extends BaseRespModel
    {
        public ArrayList<RemindTypeBean> data;

        protected RemindQuotesTypesModelInfo(Parcel in) {
            super(in);
        }
    }
