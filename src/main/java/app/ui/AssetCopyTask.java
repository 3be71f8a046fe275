/*
 * Copies the bundled geosite.dat and geoip.dat assets into destDir when they are not already
 * there, as the body of a coroutine. invoke builds a fresh task through create and runs
 * invokeSuspend. invokeSuspend lists the asset root, keeps the two wanted names, drops those whose
 * file already exists in destDir, and streams each remaining one to disk. Any exception ends the
 * run and is logged, and the task still returns Unit.
 */
package app.ui;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import vpn.proxy.fastray.ui.MainActivity;

public final class AssetCopyTask extends SuspendLambda implements Function2<Object, Object, Object> {
  public final String destDir;
  public final MainActivity activity;

  public AssetCopyTask(MainActivity activity, String destDir, Continuation continuation) {
    super(2, continuation);
    this.activity = activity;
    this.destDir = destDir;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    return ((AssetCopyTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object scope, Continuation continuation) {
    // Each run gets a new instance with the same activity and destDir; the scope argument is not
    // kept.
    return new AssetCopyTask(activity, destDir, continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    MainActivity mainActivity = this.activity;
    CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    try {
      String str = this.destDir;
      String[] strArr = {"geosite.dat", "geoip.dat"};
      // Lists the top level of the app's assets; a null result skips all copying and returns Unit.
      String[] list = mainActivity.getAssets().list("");
      if (list != null) {
        ArrayList<String> matches = new ArrayList<>();
        for (String it : list) {
          if (ArraysKt.contains(strArr, it)) {
            matches.add(it);
          }
        }
        // Second filter: names whose target file already exists are dropped, so existing files are
        // never overwritten. Example: with both names in assets and only geoip.dat in destDir,
        // only geosite.dat is copied.
        ArrayList arrayList = new ArrayList();
        Iterator it = matches.iterator();
        while (true) {
          // Reset for each name; stays true only when the target file is missing.
          boolean z = true;
          if (it.hasNext()) {
            Object next = it.next();
            if (new File(str, (String) next).exists()) {
              z = false;
            }
            if (z) {
              arrayList.add(next);
            }
          } else {
            // Copy only the assets that are not yet present in the target folder
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
              String assetName = (String) it2.next();
              File outFile = new File(str, assetName);
              InputStream assetStream = mainActivity.getAssets().open(assetName);
              try {
                OutputStream out = new FileOutputStream(outFile);
                try {
                  Intrinsics.checkNotNull(assetStream);
                  // Copies in 8 KB chunks until read returns -1 at end of stream.
                  byte[] buffer = new byte[8192];
                  while (true) {
                    int read = assetStream.read(buffer);
                    if (read < 0) {
                      break;
                    }
                    out.write(buffer, 0, read);
                  }
                } catch (Throwable th) {
                  CloseableKt.closeFinally(out, th);
                  // Deletion comes after the output stream is closed, so the file is no longer
                  // held open when it is removed.
                  outFile.delete();
                  throw th;
                }
                // The output is closed before the input. If copying throws, both are still closed,
                // the partly written file is deleted so a later run copies it again, and the error
                // reaches the outer catch.
                CloseableKt.closeFinally(out, null);
              } catch (Throwable th2) {
                // The asset stream is closed here on any failure, including the one rethrown from
                // the inner block.
                CloseableKt.closeFinally(assetStream, th2);
                throw th2;
              }
              CloseableKt.closeFinally(assetStream, null);
              Log.i("vpn.proxy.fastray", "Copied from apk assets folder to " + outFile.getAbsolutePath());
            }
            // Leaves the outer loop once every missing asset has been copied.
            break;
          }
        }
      }
    } catch (Exception e) {
      // A failure on one asset also skips any asset after it in the list; a later run copies
      // whatever is still missing.
      Log.e("vpn.proxy.fastray", "asset copy failed", e);
    }
    return Unit.INSTANCE;
  }
}
