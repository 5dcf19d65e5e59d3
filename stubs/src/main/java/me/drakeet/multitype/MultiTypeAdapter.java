/*
 * Stand-in for MultiType 2.x's MultiTypeAdapter (me.drakeet.multitype): a RecyclerView adapter
 * over a list of mixed items that picks the provider registered for each item's class (or for
 * the class a FlatTypeAdapter maps it to) and lets it create and bind the row.
 */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider<?, ?>> providers = new ArrayList<>();
    private List<?> items;
    private FlatTypeAdapter flatTypeAdapter;
    private LayoutInflater inflater;

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    /** Registers (or replaces) the provider for items whose (flattened) class is clazz. */
    public void register(Class<?> clazz, ItemViewProvider<?, ?> provider) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(clazz);
            providers.add(provider);
        }
    }

    /**
     * Registers the entries of the app-wide provider pool. The app fills no such pool anywhere
     * (it registers every provider on its own adapters after this call), so there is nothing to
     * copy in and the adapter's own registrations stay as they are.
     */
    public void applyGlobalMultiTypePool() {
    }

    public void setFlatTypeAdapter(FlatTypeAdapter flatTypeAdapter) {
        this.flatTypeAdapter = flatTypeAdapter;
    }

    private Class<?> flattenClass(Object item) {
        if (flatTypeAdapter != null) {
            return flatTypeAdapter.onFlattenClass(item);
        }
        return item.getClass();
    }

    /** Index of the provider for the class: an exact registration first, then a superclass one. */
    private int indexOf(Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        throw new IllegalStateException("No ItemViewProvider registered for " + clazz.getName());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return indexOf(flattenClass(items.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return providers.get(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewProvider<Object, RecyclerView.ViewHolder> provider =
                (ItemViewProvider<Object, RecyclerView.ViewHolder>) providers.get(holder.getItemViewType());
        provider.onBindViewHolder(holder, items.get(position));
    }
}
