/*
 * Backs a list view with a list of items and hands view creation and data binding to ItemHolder
 * subclasses. getView either asks the subclass's createHolder for a new holder and its inflated
 * view, or reuses a recycled view and recovers its holder from the view's tag. Either way, bind
 * then fills the view with the item at that position.
 */
package com.zenlelor.android.BibleLib.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenlelor.android.BibleLib.view.holder.ItemHolder;

import java.util.List;

/**
 * Base class for adapters creating new views with help of the subclasses of ItemHolder
 */
public abstract class HolderAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected List<T> items;
    protected Context context;

    public HolderAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("unchecked")
    public T getItemAt(int position) {
        return (T) getItem(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With a single view type, any recycled view can take any item, which lets getView reuse
        // views without checking them.
        return 1;
    }

    // Create new view for the list item
    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItemAt(position);

        ItemHolder<T> holder;
        View view;

        if (convertView == null) {
            holder = createHolder();
            view = holder.getView();
        } else {
            view = convertView;
            // ItemHolder sets the tag to itself when it inflates the view, so every recycled view
            // carries its own holder.
            holder = (ItemHolder<T>) view.getTag();
        }

        // Bind data to the list item
        holder.bind(item);
        
        return view;
    }
    
    /**
     * Each call must return a holder with its own freshly inflated view; getView calls it only
     * when there is no view to recycle.
     */
    abstract public ItemHolder<T> createHolder();
}
