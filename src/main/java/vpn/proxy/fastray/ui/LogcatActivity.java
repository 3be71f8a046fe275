package vpn.proxy.fastray.ui;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.databinding.ActivityLogcatBinding;
import app.ui.LogcatReader;

/**
 * Shows the app's log (the tags LogcatReader asks logcat for). A long press on the text clears the log and reads it again.
 */
public final class LogcatActivity extends ComponentActivity implements View.OnLongClickListener {
    public ActivityLogcatBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLogcatBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.logTextView.setOnLongClickListener(this);
        readLog(false);
    }

    @Override
    public boolean onLongClick(View view) {
        readLog(true);
        return true;
    }

    // LogcatReader runs the logcat process on IO and hands the text to LogcatTextUpdater on the main thread.
    public final void readLog(boolean clearFirst) {
        binding.progressView.setVisibility(View.VISIBLE);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LogcatReader(clearFirst, this, null));
    }
}
