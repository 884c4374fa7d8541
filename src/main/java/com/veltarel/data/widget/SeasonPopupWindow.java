/*
 * Full-screen popup for picking a season through three rows of tags: exchanges, kinds and
 * contracts. Construction inflates the layout, wires the three tag adapters and already requests
 * the exchange list. Each list response checks its first exchange and requests that exchange's
 * tree. The tree reply fills the kind and contract rows and, once show() has stored an anchor,
 * displays the window. Checking a tag in a higher row reloads or refills the rows below it. Only a
 * checked contract becomes the selection that OK passes to the listener.
 */
package com.veltarel.data.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltarel.data.R;
import com.veltarel.data.adapter.KindTagAdapter;
import com.veltarel.data.adapter.SeasonKindTagAdapter;
import com.veltarel.data.api.DataRequests;
import com.veltarel.data.api.ResultListener;
import com.veltarel.data.model.CheckableItem;
import com.veltarel.data.model.CheckableTreeNode;

import java.util.List;

import org.ellalix.utils.DensityUtils;
import org.ellalix.widget.TagGroup;
import org.veltarel.net.CallRequest;
import org.veltarel.netmodel.BaseListResponse;
import org.veltarel.netmodel.BaseObjectResponse;

public class SeasonPopupWindow extends PopupWindow implements View.OnClickListener {

    //data
    private List<CheckableItem> seasons;
    /**
     * Set only by checking a contract tag. It is cleared when a kind is checked or the window is
     * dismissed, so OK confirms nothing until a contract is picked.
     */
    private CheckableTreeNode selectedSeason;

    @NonNull
    private Context context;
    @Nullable
    private OnSeasonConfirmListener selectListener;
    /**
     * Null until show() is called; while it is null, loaded data fills the tags without displaying
     * the window. Dismissing does not clear it.
     */
    private View anchorView;
    private KindTagAdapter exchangeAdapter;
    private SeasonKindTagAdapter kindAdapter;
    private SeasonKindTagAdapter contractAdapter;
    /**
     * The requests in flight, kept so that a newer request or dismissAndCancel can cancel them.
     */
    private CallRequest<BaseListResponse<CheckableItem>> seasonListCall;
    private CallRequest<BaseObjectResponse<CheckableTreeNode>> seasonDetailCall;

    //view
    private TagGroup exchangeTags;
    private TagGroup kindTags;
    private TagGroup contractTags;
    private LinearLayout kindContainer;
    private LinearLayout contractContainer;
    private LinearLayout exchangeContainer;
    private NestedScrollView scrollContent;

    public SeasonPopupWindow(@NonNull Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        final View view = LayoutInflater.from(context).inflate(R.layout.popup_layout_season_types, null);
        setContentView(view);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        bindViews(view);
    }

    private void bindViews(View view) {
        TextView cancel = view.findViewById(R.id.tv_popup_cancel);
        TextView ok = view.findViewById(R.id.tv_popup_ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        scrollContent = view.findViewById(R.id.nsl_popup_season_content);
        exchangeContainer = view.findViewById(R.id.ll_season_exchange);
        exchangeTags = view.findViewById(R.id.tg_season_exchange);
        kindContainer = view.findViewById(R.id.ll_season_kind);
        kindTags = view.findViewById(R.id.tg_season_kind);
        contractContainer = view.findViewById(R.id.ll_season_contract);
        contractTags = view.findViewById(R.id.tg_season_contract);
        setupAdapters();
        // Dropping the selection on each dismissal means a reopened popup cannot confirm a
        // contract picked while it was last open.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                selectedSeason = null;
            }
        });
    }

    private void setupAdapters() {
        exchangeAdapter = new KindTagAdapter(context);
        exchangeTags.setAdapter(exchangeAdapter);
        exchangeAdapter.setOnKindTagCheckedListener(new KindTagAdapter.OnKindTagCheckedListener() {
            @Override
            public void onKindTagChecked(final CheckableItem kind) {
                // Picking another exchange reloads the kind and contract rows from that exchange's
                // tree.
                loadSeasonDetail(kind.tid);
            }
        });
        kindAdapter = new SeasonKindTagAdapter(context);
        kindTags.setAdapter(kindAdapter);
        // The listener reads the contractAdapter field only when a tag is checked, so it can be
        // registered before that adapter is created below.
        kindAdapter.setOnTagCheckedListener(new SeasonKindTagAdapter.OnSeasonKindTagCheckedListener() {
            @Override
            public void onTagChecked(final CheckableTreeNode item) {
                // A new kind invalidates any contract chosen under the old one. A kind without
                // children leaves the contract row as it was.
                selectedSeason = null;
                if (item.childs != null) {
                    contractAdapter.clearSelection();
                    contractAdapter.setTags(item.childs);
                }
            }
        });
        contractAdapter = new SeasonKindTagAdapter(context);
        contractTags.setAdapter(contractAdapter);
        contractAdapter.setOnTagCheckedListener(new SeasonKindTagAdapter.OnSeasonKindTagCheckedListener() {
            @Override
            public void onTagChecked(final CheckableTreeNode item) {
                selectedSeason = item;
            }
        });
        // Requested during construction, so the tags can already be filled by the time show() is
        // called.
        loadSeasons();
    }

    /* load data */
    public void show(@NonNull final View anchor) {
        // show() only stores the anchor and restarts the loading chain. The window itself appears
        // when the detail response reaches showKinds, so a failed request or a reply without data
        // leaves it hidden.
        anchorView = anchor;
        // With a cached list, showSeasons checks the first exchange again and refetches its
        // detail, so each opening starts from the first exchange.
        if (seasons != null && seasons.size() != 0) {
            showSeasons(seasons);
        } else {
            loadSeasons();
        }
    }

    public void loadSeasons() {
        // Any earlier list request is cancelled and replaced, so one list request is tracked at a
        // time.
        if (seasonListCall != null) {
            seasonListCall.cancel();
            seasonListCall = null;
        }
        seasonListCall = DataRequests.fetchSeasonTypes(new ResultListener<BaseListResponse<CheckableItem>>() {
            @Override
            public void onSuccess(final BaseListResponse<CheckableItem> response) {
                showSeasons(response.getData());
            }

            @Override
            public void onError(final int code, final String msg) {
                // Errors only show a toast; the window is not displayed.
                DensityUtils.showToast(context, msg);
            }

            @Override
            public void onAsyncSuccess(final BaseListResponse<CheckableItem> response) {
            }
        });
    }

    public void loadSeasonDetail(final int sid) {
        // As with the list, a previous detail request is cancelled so the rows follow the exchange
        // checked last.
        if (seasonDetailCall != null) {
            seasonDetailCall.cancel();
            seasonDetailCall = null;
        }
        seasonDetailCall = DataRequests.fetchSeasonQuotes(sid, new ResultListener<BaseObjectResponse<CheckableTreeNode>>() {
            @Override
            public void onSuccess(final BaseObjectResponse<CheckableTreeNode> response) {
                // A reply without data leaves the rows and the window untouched.
                if (response.getData() != null) {
                    showKinds(response.getData());
                }
            }

            @Override
            public void onError(final int code, final String msg) {
                DensityUtils.showToast(context, msg);
            }

            @Override
            public void onAsyncSuccess(final BaseObjectResponse<CheckableTreeNode> response) {
            }
        });
    }

    private void showSeasons(List<CheckableItem> seasons) {
        // A null or empty list is ignored, so the previously cached list stays in use.
        if (seasons != null && seasons.size() > 0) {
            this.seasons = seasons;
            final CheckableItem first = seasons.get(0);
            // The first exchange is marked checked before the adapter gets the list, and its tree
            // is requested next.
            exchangeAdapter.clearSelection();
            first.isCheck = true;
            exchangeAdapter.setKinds(seasons);
            loadSeasonDetail(first.tid);
        }
    }

    private void showKinds(CheckableTreeNode parent) {
        if (parent != null && parent.childs != null && parent.childs.size() > 0) {
            kindTags.setVisibility(View.VISIBLE);
            // Each visibility change is repeated to VdsAgent right after the real call.
            VdsAgent.onSetViewVisibility((View) kindTags, View.VISIBLE);
            kindContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) kindContainer, View.VISIBLE);
            // Only the first child is examined. If it has children of its own, the tree has three
            // levels: the parent's children become kinds, and the first kind's children become
            // contracts. Otherwise the kind row is hidden and the parent's own children become the
            // contracts. Example: parent → [A → [a1, a2], B] shows kinds A, B and contracts a1,
            // a2. Parent → [A, B] hides the kind row and shows contracts A, B.
            CheckableTreeNode firstKind = parent.childs.get(0);
            if (firstKind != null && firstKind.childs != null && firstKind.childs.size() > 0) {
                kindAdapter.clearSelection();
                firstKind.isCheck = true;
                kindAdapter.setTags(parent.childs);
                showContracts(firstKind);
                showAtAnchor();
                return;
            }
        }
        kindTags.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) kindTags, View.GONE);
        kindContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) kindContainer, View.GONE);
        showContracts(parent);
        showAtAnchor();
    }

    private void showAtAnchor() {
        // Before show() has supplied an anchor, the data is only prepared, not shown.
        if (anchorView == null) {
            return;
        }
        // The window is MATCH_PARENT both ways, so bottom gravity with zero offsets fills the
        // screen. PopupWindow ignores showAtLocation while it is already showing, so checking
        // another exchange refreshes the tags in place.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void showContracts(CheckableTreeNode parent) {
        if (parent != null && parent.childs != null && parent.childs.size() > 0) {
            contractContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) contractContainer, View.VISIBLE);
            contractAdapter.clearSelection();
            contractAdapter.setTags(parent.childs);
        } else {
            contractContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) contractContainer, View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_popup_cancel) {
            dismiss();
        } else if (id == R.id.tv_popup_ok) {
            // The listener runs before dismiss(), because the dismiss listener clears
            // selectedSeason. Without a checked contract, OK just closes.
            if (selectedSeason != null && selectListener != null) {
                selectListener.onConfirm(selectedSeason);
            }
            dismiss();
        }
    }

    public void dismissAndCancel() {
        // Plain dismiss() leaves both requests running and anchorView set, so a detail response
        // that still arrives would reach showAtAnchor and reopen the popup. This method also
        // cancels both requests.
        dismiss();
        if (seasonListCall != null) {
            seasonListCall.cancel();
        }
        if (seasonDetailCall != null) {
            seasonDetailCall.cancel();
        }
    }

    public void setSelectListener(@Nullable final OnSeasonConfirmListener listener) {
        selectListener = listener;
    }

    /**
     * Receives the checked contract node when OK is pressed.
     */
    public interface OnSeasonConfirmListener {
        void onConfirm(CheckableTreeNode season);
    }
}
