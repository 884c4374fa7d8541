/*
 * Supplies ViewPager pages from a list through data binding. instantiateItem inflates the layout
 * that itemBinding picks for the item, binds it, adds the root to the pager and returns that root
 * as the page key. The root is tagged with its item, so getItemPosition can find where the item
 * sits after the list changes.
 */
package org.veltarel.finance.bindingcollectionadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BindingViewPagerAdapter<T> extends PagerAdapter implements ItemIdProvider<T> {
    private ItemBinding<T> itemBinding;
    private List<T> items;
    private PageTitleProvider<T> pageTitleProvider;
    private LayoutInflater inflater;

    public BindingViewPagerAdapter() {
    }

    public ViewDataBinding inflateBinding(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup container) {
        return DataBindingUtil.inflate(inflater, layoutId, container, false);
    }

    public void bindItem(ViewDataBinding binding, int variableId, @LayoutRes int layoutId, int position, T item) {
        if (this.itemBinding.bind(binding, item)) {
            binding.executePendingBindings();
        }

    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public CharSequence getPageTitle(int position) {
        // Without pageTitleProvider, no page has a title.
        return this.pageTitleProvider == null ? null : this.pageTitleProvider.title(position, this.items.get(position));
    }

    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(container.getContext());
        }

        T item = this.items.get(position);
        this.itemBinding.bindItem(position, item);
        // The layout is read from itemBinding after bindItem has run for this position and item.
        ViewDataBinding binding = this.inflateBinding(this.inflater, this.itemBinding.getLayoutRes(), container);
        this.bindItem(binding, this.itemBinding.getVariableId(), this.itemBinding.getLayoutRes(), position, item);
        container.addView(binding.getRoot());
        // The tag holds the item itself, which getItemPosition compares by identity.
        binding.getRoot().setTag(item);
        return binding.getRoot();
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * An item found by identity keeps its page at its new index; a missing one returns -2,
     * PagerAdapter.POSITION_NONE, so ViewPager drops that page on notifyDataSetChanged.
     */
    public int getItemPosition(@NonNull Object object) {
        Object tag = ((View) object).getTag();
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                if (tag == this.items.get(i)) {
                    return i;
                }
            }
        }

        return -2;
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the root view itself, so identity is enough.
        return view == object;
    }

    public interface PageTitleProvider<T> {
        CharSequence title(int position, T item);
    }
}
