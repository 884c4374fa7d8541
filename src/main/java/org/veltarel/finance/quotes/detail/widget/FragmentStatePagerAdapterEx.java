/*
 * Supplies fragments to a ViewPager and lets pages move or disappear when the data changes, with
 * each page identified by a key of type T from getItemKey. Live pages sit in items, a list indexed
 * by position, and destroyed pages leave saved fragment state in savedStates at the same index.
 * Adds, removes and lifecycle caps are batched into one transaction that finishUpdate commits. On
 * notifyDataSetChanged, ViewPager asks getItemPosition about each page, which records new
 * positions on the ItemInfo entries, and refreshItems then reorders items to match.
 */
package org.veltarel.finance.quotes.detail.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 处理fragment 更新，查找position。
 */


public abstract class FragmentStatePagerAdapterEx<T> extends PagerAdapter {

    private final FragmentManager fragmentManager;

    /**
     * Opened lazily by whichever call first needs it, then shared until finishUpdate commits it
     * and sets it back to null.
     */
    private FragmentTransaction curTransaction = null;

    /**
     * Indexed by page position. A slot is null where no page was destroyed or where the fragment
     * was not added when it was destroyed.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();

    /**
     * The entry at index i is the object ViewPager holds for page i; a null slot means that
     * position has no live fragment.
     */
    private ArrayList<ItemInfo<T>> items = new ArrayList<>();

    private Fragment currentPrimary = null;

    /**
     * Set by getItemPosition so that refreshItems rebuilds items only after positions may have
     * changed.
     */
    private boolean dataChanged = false;

    // 0: 使用 setUserVisibleHint；1: 使用 setMaxLifecycle
    private final int behavior;

    public FragmentStatePagerAdapterEx(FragmentManager fm, int behavior) {
        this.fragmentManager = fm;
        this.behavior = behavior;
    }

    /**
     * Fragments are added into the container by its id, so a pager without an id is rejected
     * before any transaction starts.
     */
    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Log.d("FragmentStatePagerAdapt","instantiateItem() called with:position = [" + position + "]");
        // An existing live page is reused. Pending moves are applied first, and the entry is
        // returned only if something still sits at this position afterwards; for example, after A
        // and B swap, asking for position 0 returns B's entry.
        if (items.size() > position) {
            ItemInfo itemInfo = items.get(position);
            if (itemInfo != null) {
                refreshItems();
                if (items.size() > position && items.get(position) != null) {
                    return items.get(position);
                }
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Otherwise a new fragment is created. Earlier state is carried over only through
        // savedStates, which is indexed by position.
        Fragment fragment = createFragment(position);

        // A page destroyed earlier at this position starts from the state destroyItem saved there.
        if (savedStates.size() > position) {
            Fragment.SavedState savedState = savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        // Pads with nulls so that set(position) stays in bounds; with size 1 and position 3, three
        // nulls are added.
        while (items.size() <= position) {
            items.add(null);
        }
        // New pages start without menu visibility; setPrimaryItem later grants it to the current
        // page.
        fragment.setMenuVisibility(false);
        if (behavior == 0) {
            fragment.setUserVisibleHint(false);
        }
        ItemInfo newItemInfo = new ItemInfo(fragment, getItemKey(position), position);
        items.set(position, newItemInfo);

        int containerId = container.getId();
        // The add itself happens in the last argument. VdsAgent receives the transaction,
        // container id and fragment together with that call's result.
        VdsAgent.onFragmentTransactionAdd(curTransaction, containerId, fragment, curTransaction.add(containerId, fragment));

        // With behavior 1, a new page is capped at STARTED until it becomes primary.
        if (behavior == 1) {
            curTransaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
        }
        return newItemInfo;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ItemInfo itemInfo = (ItemInfo) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // State is saved by position before removal, so instantiateItem can restore it if a page
        // is created again at the same index. A fragment that is not added stores null.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        savedStates.set(position, itemInfo.fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(itemInfo.fragment) : null);
        items.set(position, null);
        curTransaction.remove(itemInfo.fragment);
    }

    /**
     * Demotes the previous primary, which loses menu visibility and is either capped at STARTED or
     * marked not visible. Then it promotes the new one, which gains menu visibility and is either
     * raised to RESUMED or marked visible. Exceptions from setMaxLifecycle are ignored, which
     * leaves that fragment's cap as it was.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = ((ItemInfo) object).fragment;
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);

                if (behavior == 1) {
                    if (curTransaction == null) {
                        curTransaction = fragmentManager.beginTransaction();
                    }
                    try{
                    curTransaction.setMaxLifecycle(currentPrimary, Lifecycle.State.STARTED);
                }catch (Exception e){

                    }
                } else {
                    currentPrimary.setUserVisibleHint(false);
                }
            }
            fragment.setMenuVisibility(true);
            if (behavior == 1) {
                if (curTransaction == null) {
                    curTransaction = fragmentManager.beginTransaction();

                }
                try{
                curTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                }catch (Exception e){

                }
            } else {
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    /**
     * commitNowAllowingStateLoss applies the batched changes at once, even after the host has
     * saved its state. The field is cleared so the next update opens a fresh transaction.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    /**
     * ViewPager holds ItemInfo entries, so the match is on the wrapped fragment's root view.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ItemInfo) object).fragment.getView() == view;
    }

    /**
     * Entries not found in items count as unchanged. For a found entry, the key stored at creation
     * is compared with getItemKey at its old index, and if they differ, getItemIndex finds where
     * that key lives now. A key K stored at 2 but reported at 0 returns 0 and records 0 on the
     * entry. A key that is gone returns POSITION_NONE.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        dataChanged = true;

        ItemInfo itemInfo = (ItemInfo) object;
        int oldPos = items.indexOf(itemInfo);
        if (oldPos >= 0) {
            T oldT = (T) itemInfo.key;
            T newT = getItemKey(oldPos);
            if (isSameItem(oldT, newT)) {
                return POSITION_UNCHANGED;
            } else {
                ItemInfo infoOld = items.get(oldPos);
                int newPos = getItemIndex(oldT);
                if (newPos < 0) {
                    newPos = POSITION_NONE;
                }
                if (infoOld != null) {
                    infoOld.position = newPos;
                }
                return newPos;
            }
        } else {
            return POSITION_UNCHANGED;
        }
    }

    /**
     * super runs ViewPager's position queries first, so the recorded positions exist by the time
     * refreshItems runs.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        refreshItems();
    }

    /**
     * Moves each live entry to the position getItemPosition recorded on it and leaves out entries
     * with a negative position, including POSITION_NONE. [A, B, C] with A at 1 and B at 0 becomes
     * [B, A, C]. The list keeps at least its old length and grows when a position lies beyond it.
     */
    private void refreshItems() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;

        ArrayList<ItemInfo<T>> newItems = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            newItems.add(null);
        }
        for (ItemInfo<T> itemInfo : items) {
            if (itemInfo != null && itemInfo.position >= 0) {
                while (newItems.size() <= itemInfo.position) {
                    newItems.add(null);
                }
                newItems.set(itemInfo.position, itemInfo);
            }
        }
        items = newItems;
    }

    /**
     * states holds savedStates as an array, and each added fragment is stored under f plus its
     * position, such as f2. Returns null when there is neither.
     */
    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = null;
        if (savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            bundle.putParcelableArray("states", fss);
        }
        for (int i = 0; i < items.size(); i++) {
            ItemInfo info = items.get(i);
            if (info != null && info.fragment != null) {
                Fragment f = info.fragment;
                if (f.isAdded()) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    String key = "f" + i;
                    fragmentManager.putFragment(bundle, key, f);
                }
            }
        }

        return bundle;
    }

    /**
     * Rebuilds savedStates and items from the layout that saveState wrote. Fragments come back
     * without menu visibility, and their keys are taken from getItemKey at the restored position,
     * so they reflect the data present at restore time.
     */
    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            items.clear();
            if (fss != null) {
                for (int j = 0; j < fss.length; j++) {
                    savedStates.add((Fragment.SavedState) fss[j]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    // Only keys written as f plus a number are expected here; the states key does
                    // not start with f.
                    int position = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (items.size() <= position) {
                            items.add(null);
                        }
                        f.setMenuVisibility(false);

                        ItemInfo info = new ItemInfo(f, getItemKey(position), position);
                        items.set(position, info);

                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * getItemIndex gives the current position of a key, and any negative result is treated as
     * POSITION_NONE. isSameItem decides whether a page still shows the same item.
     */
    public abstract int getItemIndex(T key);

    public abstract Fragment createFragment(int position);

    public abstract boolean isSameItem(T item1, T item2);

    public abstract T getItemKey(int position);

    /**
     * Wraps one page. key is fixed when the entry is created, and position is rewritten by
     * getItemPosition when the item moves.
     */
    static class ItemInfo<T> {
        Fragment fragment;
        T key;
        int position;

        public ItemInfo(Fragment fragment, T key, int position) {
            this.fragment = fragment;
            this.key = key;
            this.position = position;
        }
    }
}
