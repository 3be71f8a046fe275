// Stands in for androidx.lifecycle.MutableLiveData: d = observe, e(value) = setValue, field e = the private mData, k = NOT_SET.
package androidx.lifecycle;

public class B_2 extends MutableLiveData<Object> {
    public static final Object k = NOT_SET;
    public volatile Object e = k;

    public B_2() {
    }

    public void d(LifecycleOwner owner, Observer observer) {
        observe(owner, observer);
    }

    public void e(Object value) {
        setValue(value);
    }

    @Override
    public void setValue(Object value) {
        e = value;
        super.setValue(value);
    }
}
