// Reaches a view model's tags, which lifecycle keeps package-private (ViewModel.getTag and setTagIfAbsent).
package androidx.lifecycle;

public final class ViewModelTags {
    public static Object getTag(ViewModel viewModel, String key) {
        return viewModel.getTag(key);
    }

    public static void setTagIfAbsent(ViewModel viewModel, String key, Object value) {
        viewModel.setTagIfAbsent(key, value);
    }
}
