// Stands in for androidx.recyclerview.widget.RecyclerView.Adapter: a = getItemCount, f = onBindViewHolder,
// g = onCreateViewHolder, d() = notifyDataSetChanged, a_3 = its (private) observable of data changes.
package F0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class K_2 extends RecyclerView.Adapter<m0_2> {
    public final Observable a_3 = new Observable(this);

    public abstract int a();

    public abstract void f(m0_2 holder, int position);

    public abstract m0_2 g(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public void onBindViewHolder(m0_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public m0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }

    public void d() {
        notifyDataSetChanged();
    }

    // Stands in for RecyclerView.AdapterDataObservable: d = notifyItemRangeChanged(start, count, payload).
    public static final class Observable {
        public final K_2 adapter;

        public Observable(K_2 adapter) {
            this.adapter = adapter;
        }

        public void d(int positionStart, int itemCount, Object payload) {
            adapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }
}
