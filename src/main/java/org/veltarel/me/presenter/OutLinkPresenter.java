/*
 * Reads the link list stored as JSON in CommonData and hands it to the attached OutLinkView, or
 * reports an error code instead.
 */
package org.veltarel.me.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welnolin.finance.mvp.BasePresenter;

import java.util.List;

import org.ellalix.utils.GsonHolder;
import org.veltarel.finance.bean.SuspendWindowInfo;
import org.veltarel.finance.common.data.CommonData;
import org.veltarel.me.view.OutLinkView;
import org.veltarel.netmodel.BaseModel;

/**
 * Loads the external links: the list the app keeps in CommonData, or an error when it keeps none.
 */
public class OutLinkPresenter extends BasePresenter<OutLinkView, BaseModel> {

    public OutLinkPresenter(Context context) {
        super(context);
    }

    public void loadLinkInfo() {
        if (getView() == null) {
            return;
        }
        List<SuspendWindowInfo> infoList = null;
        try {
            infoList = GsonHolder.getGson().fromJson(CommonData.getSuspendWindowInfoJson(),
                    new TypeToken<List<SuspendWindowInfo>>() {
                    }.getType());
        } catch (Exception ignored) {
        }
        // Parse failures are swallowed, and they end here, like missing JSON that Gson turns into
        // null, as error 1001 with an empty message. An empty JSON array still counts as success.
        if (infoList == null) {
            getView().onGetLinkInfoError(1001, "");
        } else {
            getView().onGetLinkInfoSuccess(infoList);
        }
    }
}
