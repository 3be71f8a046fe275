/*
 * One no-argument lambda class that serves many unrelated factories. The constructor stores a
 * value and a caseId, and invoke switches on caseId, casts value to the type that case expects,
 * and builds or looks up a result. If the cast does not match the case, invoke throws
 * ClassCastException. The cases cover settings stores, iterators, UI adapters and resources,
 * shared preferences, DataStore file checks and syntax tokenizing; any other caseId returns value
 * unchanged.
 */
package app.settings;

import app.server.ConfigUtils;

import app.ui.MainMenuAdapter;
import app.ui.SettingsHost;
import app.ui.SubSettingsAdapter;

import app.binding.LayoutBinder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.P_2;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.prefs.Cache;
import app.prefs.PrefsNames;

import app.input.ParseInput;

import app.syntax.ParseStructure;
import app.syntax.Token;
import app.syntax.TokenType;

import app.lexer.Lexer;

import vpn.proxy.fastray.ui.MainActivity;
import vpn.proxy.fastray.ui.PerAppProxyActivity;
import vpn.proxy.fastray.ui.RoutingSettingsActivity;
import vpn.proxy.fastray.ui.SubEditActivity;
import vpn.proxy.fastray.ui.SubSettingActivity;
import vpn.proxy.fastray.ui.UrlSchemeActivity;
import vpn.proxy.fastray.ui.UserAssetActivity;

public final class SettingsSupplier extends Lambda implements Function0 {

    /**
     * Selects the branch in invoke: 0 to 15 each have their own case, and every other number falls
     * to default.
     */
    public final int caseId;
    public final Object value;

    public SettingsSupplier(Object value, int caseId) {

        super(0);
        this.caseId = caseId;
        this.value = value;

    }

    @Override
    public final Object invoke() {

        switch (caseId) {

            case 0: {

                // Every call wraps the given DataStore in a new ConfigStore, so repeated calls
                // build separate instances.
                DataStore dataStore = (DataStore) value;
                return new ConfigStore(dataStore);

            }

            case 1: {
                // Cases 1 and 2 turn an Object array or any Iterable into an Iterator; an array of
                // primitives fails the Object[] cast.
                return ArrayIteratorKt.iterator((Object[]) value);
            }

            case 2: {
                return ((Iterable) value).iterator();
            }

            case 3: {

                MainActivity activity = (MainActivity) value;
                return new MainMenuAdapter(activity);

            }

            case 4: {
                // Reads a string array resource through the adapter's activity; case 6 does the
                // same lookup for RoutingSettingsActivity.
                return ((MainMenuAdapter) value).activity.getResources().getStringArray(2130903057);
            }

            case 5: {

                PerAppProxyActivity activity = (PerAppProxyActivity) value;
                String prefsName = PrefsNames.prefsName(activity);
                // Mode 0 is MODE_PRIVATE, and the file name comes from PrefsNames, so case 7
                // reaches the same preferences through a SettingsHost's context.
                SharedPreferences preferences = activity.getSharedPreferences(prefsName, 0);
                return preferences;

            }

            case 6: {
                return ((RoutingSettingsActivity) value).getResources().getStringArray(2130903055);
            }

            case 7: {

                Context context = ((SettingsHost) value).requireContext();
                String prefsName = PrefsNames.prefsName(context);
                SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
                return preferences;

            }

            case 8: {

                String subId = ((SubEditActivity) value).getIntent().getStringExtra("subId");

                // A missing subId extra becomes an empty string, so callers always get a non-null
                // id.
                if (subId == null) {
                    subId = "";
                }

                return subId;

            }

            case 9: {

                SubSettingActivity activity = (SubSettingActivity) value;
                return new SubSettingsAdapter(activity);

            }

            case 10: {

                UrlSchemeActivity activity = (UrlSchemeActivity) value;
                return LayoutBinder.inflate(activity.getLayoutInflater());

            }

            case 11: {

                UserAssetActivity activity = (UserAssetActivity) value;
                // The File is only a path object; nothing here checks that it exists.
                String assetPath = ConfigUtils.assetPath(activity);
                return new File(assetPath);

            }

            case 12: {

                ViewModelStoreOwner owner = (ViewModelStoreOwner) value;
                return P_2.g(owner);

            }

            case 13: {

                // Calls the function held in the value's field a to get the file. Its absolute
                // path is then recorded in the shared set j while lock k is held, so the check and
                // the add cannot interleave across threads.
                File file = (File) ((d0.F_2) value).a.invoke();
                String absolutePath = file.getAbsolutePath();
                synchronized (d0.F_2.k) {
                    Set activeFiles = d0.F_2.j;

                    // The first claim of a path adds it and returns the file. A second claim of
                    // the same path, such as two calls for one file, throws IllegalStateException.
                    if (!activeFiles.contains(absolutePath)) {

                        Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                        activeFiles.add(absolutePath);
                        return file;

                    } else {

                        String message = ("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString();
                        throw new IllegalStateException(message);

                    }
                }
            }

            case 14: {

                File file = (File) ((Function0) value).invoke();
                Intrinsics.checkNotNullParameter(file, "<this>");
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Takes the text after the last dot, or an empty string if the name has no dot.
                // settings.preferences_pb passes, settings.pb gives pb and throws, and a name
                // without a dot always throws.
                String extension = StringsKt.substringAfterLast(name, '.', "");

                if (extension.equals("preferences_pb")) {
                    return file;
                } else {

                    String message = ("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString();
                    throw new IllegalStateException(message);

                }
            }

            case 15: {

                ParseInput input = (ParseInput) value;

                List tokens;
                // Without a language, no lexing is done and CollectionsKt.emptyList() is returned.
                if (input.getLanguage() != null) {

                    // The shared Cache is created lazily, with 21, on the first tokenizing call
                    // that has a language.
                    if (Cache.instance == null) {
                        Cache.instance = new Cache(21);
                    }

                    ParseStructure structure = input.getStructure();
                    Intrinsics.checkNotNullParameter(structure, "structure");
                    String text = structure.text.toString();
                    tokens = new ArrayList();
                    StringReader reader = new StringReader(text);
                    Lexer lexer = new Lexer();
                    // Before next() is first called, the lexer gets a 16384-char buffer, index 0
                    // and a reader over the whole structure text.
                    lexer.buffer = new char[16384];
                    lexer.index = 0;
                    lexer.reader = reader;

                    try {

                        while (true) {

                            // Ordinal 17 ends tokenizing; other unlisted kinds are skipped.
                            switch (lexer.next().ordinal()) {

                                case 0: {

                                    // Each token records lexer.position narrowed to int plus
                                    // lexer.length(); tokens are appended in lexing order.
                                    Token token = new Token(TokenType.NUMBER, (int) lexer.position, lexer.length());
                                    ((ArrayList) tokens).add(token);
                                    break;

                                }
                                case 1:
                                case 2:
                                case 3: {

                                    Token token = new Token(TokenType.LANG_CONST, (int) lexer.position, lexer.length());
                                    ((ArrayList) tokens).add(token);
                                    break;

                                }

                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9: {

                                    Token token = new Token(TokenType.OPERATOR, (int) lexer.position, lexer.length());
                                    ((ArrayList) tokens).add(token);
                                    break;

                                }

                                case 10:
                                case 11: {

                                    Token token = new Token(TokenType.STRING, (int) lexer.position, lexer.length());
                                    ((ArrayList) tokens).add(token);
                                    break;

                                }

                                case 12:
                                case 13: {

                                    Token token = new Token(TokenType.COMMENT, (int) lexer.position, lexer.length());
                                    ((ArrayList) tokens).add(token);
                                    break;

                                }

                                // Only this case or a thrown error leaves the loop, so a lexer
                                // that never yields ordinal 17 keeps it running.
                                case 17: {
                                    return tokens;
                                }
                            }

                        }
                    } catch (Throwable error) {

                        // Any Throwable is printed and the tokens gathered so far are returned, so
                        // callers may receive a partial list.
                        error.printStackTrace();
                        return tokens;

                    }
                } else {

                    return CollectionsKt.emptyList();

                }
            }

            default: {

                // Unknown caseIds hand back the stored value itself.
                return value;

            }

        }

    }

}
