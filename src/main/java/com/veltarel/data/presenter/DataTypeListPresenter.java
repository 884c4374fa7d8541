/*
 * Loads the data-type tree from the finance server and flattens it into a list of slide-menu rows,
 * which buildSlideMenu also saves through DataPreference. loadTypeList builds the list and shows
 * it on the view, while loadTypeListForMenu only builds and saves it without touching the view.
 * Each call makes its own menuList. The handler's onComplete and onAsyncSuccess append to that
 * list, and onSuccess2 later hands it to the view as filled at that moment.
 */
package com.veltarel.data.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.request.RequestParams;
import com.welnolin.finance.mvp.BasePresenter;
import com.welnolin.finance.mvp.BaseRespModel;
import com.veltarel.data.BaseResponseHandler;
import com.veltarel.data.DataPreference;
import com.veltarel.data.contract.DataSlideMenuView;
import com.veltarel.data.model.DataSlideMenuModel;
import com.veltarel.data.model.DataTypeListModeInfo;

import java.util.ArrayList;
import java.util.List;

import org.veltarel.finance.common.FinanceApi;
import org.veltarel.finance.network.EncryptedRequestManager;
import org.veltarel.finance.util.AppUtils;

public class DataTypeListPresenter extends BasePresenter<DataSlideMenuView, BaseRespModel> {
    /**
     * The same context passed to the superclass, used for the request headers and the response
     * handler.
     */
    private Context mContext;

    public DataTypeListPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Calls showEmpty before the request without checking for a view, so a view must be attached
     * first.
     */
    public void loadTypeList() {
        getView().showEmpty();
        // Captured by the handler below; a new list per call keeps rows from different loads
        // apart.
        final List<DataSlideMenuModel> menuList = new ArrayList<>();
        final RequestParams encryptedParams = new RequestParams("type/getTypeList");
        // Sends request method 1 to the finance base URL with the type/getTypeList action and no
        // extra parameters.
        EncryptedRequestManager.getInstance().request(1, FinanceApi.getFinanceBaseUrl(), AppUtils.buildRequestHeaders(mContext, encryptedParams),
                encryptedParams, DataTypeListModeInfo.class, new BaseResponseHandler<DataTypeListModeInfo>(mContext) {
                    @Override
                    public void onFailure(VolleyError volleyError, DataTypeListModeInfo baseModel) {
                        // On failure the view gets showLoading, but only if it is still attached.
                        if (getView() != null) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onComplete(DataTypeListModeInfo baseModel) {
                        // Both this callback and onAsyncSuccess append rows to the same menuList.
                        buildMenu(baseModel);
                    }

                    public void onAsyncSuccess(Object obj) {
                        buildMenu((DataTypeListModeInfo) obj);
                    }


                    @Override
                    public void onSuccess2(DataTypeListModeInfo modeEntity) {
                        showMenu(modeEntity);
                    }

                    private void showMenu(DataTypeListModeInfo modeEntity) {
                        if (getView() != null) {
                            // A null data list shows an error. Otherwise menuList is shown as it
                            // stands, which is empty if no building callback has run or the status
                            // was not 1000.
                            if (modeEntity.data == null)
                                getView().showError();
                            else
                                getView().showSlideMenu(menuList);
                        }
                    }


                    private void buildMenu(DataTypeListModeInfo modeEntity) {
                        buildSlideMenu(modeEntity, menuList);
                    }
                });
    }

    /**
     * Sends the same request as loadTypeList, but the result is only built and saved. Failures and
     * onSuccess2 are ignored, and the view is never called.
     */
    public void loadTypeListForMenu() {
        final List<DataSlideMenuModel> menuList = new ArrayList<>();
        final RequestParams encryptedParams = new RequestParams("type/getTypeList");
        EncryptedRequestManager.getInstance().request(1, FinanceApi.getFinanceBaseUrl(), AppUtils.buildRequestHeaders(mContext, encryptedParams),
                encryptedParams, DataTypeListModeInfo.class, new BaseResponseHandler<DataTypeListModeInfo>(mContext) {
                    @Override
                    public void onFailure(VolleyError volleyError, DataTypeListModeInfo baseModel) {

                    }

                    @Override
                    public void onComplete(DataTypeListModeInfo baseModel) {
                        buildMenu(baseModel);
                    }

                    public void onAsyncSuccess(Object obj) {
                        buildMenu((DataTypeListModeInfo) obj);
                    }


                    @Override
                    public void onSuccess2(DataTypeListModeInfo modeEntity) {

                    }

                    private void buildMenu(DataTypeListModeInfo modeEntity) {
                        buildSlideMenu(modeEntity, menuList);
                    }
                });
    }

    /**
     * Runs only when the entity is non-null, its status is 1000 and its data is non-null;
     * otherwise nothing is added and nothing is saved. The tree is flattened depth-first up to
     * three levels: each root (type 1), then each child (type 2) followed by the child's own
     * children (type 3). For example, root A with children B (which has child C) and D gives rows
     * A, B, C, D with types 1, 2, 3, 2 and lastItem false, false, true, true. Every row takes the
     * root's pictureUrl and id as img and rootId.
     */
    public void buildSlideMenu(DataTypeListModeInfo modeEntity, List<DataSlideMenuModel> menuList) {
        if (modeEntity != null && modeEntity.status == 1000 && modeEntity.data != null) {
            for (int i = 0; i < modeEntity.data.size(); i++) {
                DataTypeListModeInfo.DataTypeListMode dataTypeListMode = modeEntity.data.get(i);
                DataSlideMenuModel slideMenuModel = new DataSlideMenuModel();
                slideMenuModel.id = dataTypeListMode.id;
                slideMenuModel.type = 1;
                slideMenuModel.img = dataTypeListMode.pictureUrl;
                slideMenuModel.name = dataTypeListMode.name;
                slideMenuModel.title = dataTypeListMode.name;
                slideMenuModel.rootId = dataTypeListMode.id;
                // A root with no children is a leaf and gets lastItem true; otherwise it is added
                // with lastItem false, ahead of its children.
                if (dataTypeListMode.childs == null || dataTypeListMode.childs.size() == 0) {
                    slideMenuModel.lastItem = true;
                    menuList.add(slideMenuModel);
                } else {
                    slideMenuModel.lastItem = false;
                    menuList.add(slideMenuModel);
                    for (int j = 0; j < dataTypeListMode.childs.size(); j++) {
                        DataTypeListModeInfo.DataTypeListMode childObj = dataTypeListMode.childs.get(j);
                        // Null children are skipped and produce no row.
                        if (childObj == null) continue;
                        DataSlideMenuModel slideMenuModel_son = new DataSlideMenuModel();
                        slideMenuModel_son.id = childObj.id;
                        slideMenuModel_son.type = 2;
                        slideMenuModel_son.name = childObj.name;
                        // Children reuse the root's pictureUrl, not their own.
                        slideMenuModel_son.img = dataTypeListMode.pictureUrl;
                        slideMenuModel_son.title = slideMenuModel_son.name;
                        slideMenuModel_son.rootId = dataTypeListMode.id;

                        if (childObj != null) {
                            // lastItem marks rows with no further children in the list.
                            if (childObj.childs == null || childObj.childs.size() == 0) {
                                slideMenuModel_son.lastItem = true;
                                menuList.add(slideMenuModel_son);
                            } else {
                                slideMenuModel_son.lastItem = false;
                                menuList.add(slideMenuModel_son);
                                for (int k = 0; k < childObj.childs.size(); k++) {
                                    DataTypeListModeInfo.DataTypeListMode childObj2 = childObj.childs.get(k);
                                    // Null grandchildren are skipped. The grandchildren's own
                                    // childs lists are never read, so any fourth level is dropped
                                    // and every third-level row is a leaf.
                                    if (childObj2 != null) {
                                        DataSlideMenuModel slideMenuModel_son_son = new DataSlideMenuModel();
                                        slideMenuModel_son_son.lastItem = true;
                                        slideMenuModel_son_son.id = childObj2.id;
                                        slideMenuModel_son_son.type = 3;
                                        slideMenuModel_son_son.img = dataTypeListMode.pictureUrl;
                                        slideMenuModel_son_son.name = childObj2.name;
                                        slideMenuModel_son_son.title = childObj2.name;
                                        slideMenuModel_son_son.rootId = dataTypeListMode.id;
                                        menuList.add(slideMenuModel_son_son);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //保存菜单数据
            DataPreference.getInstance().saveMenu(menuList);
        }
    }

}
