/*
 * Runs the app inside Robolectric as a single JUnit test, either from main with steps passed on
 * the command line or from other tests that call start() and step() themselves. It keeps its own
 * stack of ActivityControllers: after every action settle() drains the looper, builds and resumes
 * each activity the app starts inside its own package, records intents bound elsewhere in started,
 * destroys finishing activities and resumes the one below. View lookups search the showing
 * dialog's window, else the top activity's. screens stays -1 for other tests, so only run() writes
 * screenshots and prints reports.
 */
package com.melrezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrezo.util.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does, under Robolectric, then takes the steps given as arguments:
 * click:ID, row:N, long:N (N counts from 0), type:ID=TEXT (on a spinner it picks
 * the entry of that text, or of that abbreviation),
 * menu:TITLE, button:TEXT (any button, a dialog's too), back. After the start and each step it
 * writes target/screens/NN.png and prints the texts on screen, any toast and any other app started.
 * The tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers with the newest on top; settle pushes started activities and removes finishing
     * ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The one resumed controller, or null between pausing one activity and resuming another and
     * after the last one closes.
     */
    private ActivityController<? extends Activity> resumed;
    /**
     * Intents bound outside the app package; tests read them, and report prints and then clears
     * them.
     */
    final List<Intent> started = new ArrayList<>();
    /**
     * toasts counts the toasts already printed; screens at -1 turns reporting off, and run() sets
     * it to 0 so each report numbers a new file.
     */
    private int toasts, screens = -1;
    private long lastClickAt;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnit creates the test instance itself and passes no arguments, so the steps travel to
        // run() in a newline-joined system property.
        System.setProperty("steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when the run succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Deleting old screenshots keeps files from a previous, longer run from mixing with this
        // one's numbering from 00.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        screens = 0;
        start();
        for (String step : System.getProperty("steps", "").split("\n")) {
            // Once the app has closed, top() is null and the remaining steps are skipped instead
            // of failing.
            if (!step.isEmpty() && top() != null) {
                step(step);
            }
        }
    }

    public Launcher start() throws Exception {
        // The package's launch intent starts whichever activity the manifest marks as the
        // launcher; settle then builds it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(intent);
        settle("start");
        return this;
    }

    public Launcher step(String... steps) throws Exception {
        for (String step : steps) {
            // A limit of 2 keeps any further colons in the argument, so "type:name=a:b" gives
            // "name=a:b".
            String[] parts = step.split(":", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            switch (parts[0]) {
                case "click": pace(); view(arg).performClick(); break;
                // Fires the item-click path with a null view, N being the adapter position.
                case "row": list().performItemClick(null, Integer.parseInt(arg), 0); break;
                case "long": longPress(Integer.parseInt(arg)); break;
                // Splitting at the first '=' lets the text itself contain '=', and
                // "type:search_input=" sets empty text.
                case "type": type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
                case "menu": menu(arg); break;
                // The first shown, clickable TextView with exactly that text wins, searched depth
                // first.
                case "button": pace(); find(v -> v instanceof TextView && v.isClickable() && v.isShown()
                        && arg.contentEquals(((TextView) v).getText()), "button " + arg).performClick(); break;
                // A showing dialog takes Back first, otherwise the top activity does.
                case "back": if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed(); break;
                default: throw new IllegalArgumentException("Unknown step " + step);
            }
            // Settling after every step means activity changes and reports follow each action.
            settle(step);
        }
        return this;
    }

    /** Waits until 250 ms of real time have passed since the previous click, as a person taps. */
    private void pace() throws InterruptedException {
        // lastClickAt starts at 0, so the first click never waits; clicks 100 ms apart make the
        // second one sleep 150 ms.
        Thread.sleep(Math.max(0, lastClickAt + 250 - System.currentTimeMillis()));
        lastClickAt = System.currentTimeMillis();
    }

    public Activity top() {
        return resumed == null ? null : resumed.get();
    }

    public Dialog dialog() {
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible texts of what is on top, the dialog over the activity if one shows. */
    public String screen() {
        List<String> texts = new ArrayList<>();
        collect(root(), texts);
        return String.join(" | ", texts);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public View view(String idName) {
        // An unknown name gives 0, and the id != 0 check then makes find throw "No view" with that
        // name.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        return find(v -> v.getId() == id && id != 0, "view " + idName);
    }

    private View root() {
        return (dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView();
    }

    SQLiteDatabase db() {
        // Opens a new helper on the top activity each call, so an activity must be on top.
        return new DatabaseHelper(top()).getWritableDatabase();
    }

    AbsListView list() {
        return (AbsListView) find(v -> v instanceof AbsListView && v.isShown(), "list");
    }

    private void longPress(int position) {
        AbsListView list = list();
        // getChildAt counts only visible rows, so the first visible position is subtracted:
        // position 5 with row 3 first visible is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The list's long-click listener is called directly with the row, its position and its
        // adapter id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
    }

    private void type(String idName, String text) {
        View view = view(idName);
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                String entry = String.valueOf(spinner.getItemAtPosition(i));
                // The second test matches an abbreviation such as "lb" against an entry beginning
                // "lb (".
                if (entry.equals(text) || entry.startsWith(text + " (")) {
                    spinner.setSelection(i);
                    return;
                }
            }
            throw new IllegalArgumentException("No entry " + text);
        }
        ((TextView) view).setText(text);
    }

    private void menu(String title) {
        // A fresh menu is filled by onCreateOptionsMenu on each call, and the matching item is
        // handed to onOptionsItemSelected.
        RoboMenu menu = new RoboMenu(top());
        top().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                top().onOptionsItemSelected(item);
                return;
            }
        }
        throw new IllegalArgumentException("No menu item " + title);
    }

    private interface Match {
        boolean test(View view);
    }

    private View find(Match match, String what) {
        View view = find(root(), match);
        if (view == null) {
            throw new IllegalArgumentException("No " + what);
        }
        return view;
    }

    /**
     * Depth first, testing a parent before its children and returning the first match.
     */
    private static View find(View view, Match match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView textView = (TextView) view;
            String text = String.valueOf(textView.getText());
            if (view instanceof android.widget.CompoundButton) {
                // Checkboxes and other compound buttons show their state as [x] or [ ] before the
                // text.
                text = (((android.widget.CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            // A field's error is added in parentheses after its text.
            texts.add(textView.getError() == null ? text : text + " (" + textView.getError() + ")");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Lets the looper run, then starts, resumes and finishes activities as Android would. */
    private void settle(String step) throws Exception {
        idle();
        // Each started intent is taken once: one with no component or another package goes to
        // started; one inside the app pauses and stops the current activity, then setup creates,
        // starts and resumes the new one, and the loop goes on in case that one starts another.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                started.add(next);
                continue;
            }
            pause();
            resumed = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            stack.push(resumed);
            idle();
        }
        // Finishing activities are destroyed and dropped from the stack; the resumed one is paused
        // first, which leaves resumed null.
        stack.removeIf(controller -> {
            if (!controller.get().isFinishing()) {
                return false;
            }
            if (controller == resumed) {
                pause();
            }
            controller.destroy();
            return true;
        });
        // With nothing resumed, the activity now on top of the stack is restarted and resumed, as
        // after Back; an empty stack leaves top() null, meaning the app has closed.
        if (resumed == null && !stack.isEmpty()) {
            resumed = stack.peek().restart().resume();
        }
        idle();
        if (screens >= 0) {
            report(step);
        }
    }

    private void pause() {
        if (resumed != null) {
            resumed.pause().stop();
            resumed = null;
        }
    }

    private void idle() {
        // Runs the main looper ahead by one second, so tasks posted with delays up to that long
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void report(String step) throws Exception {
        // The file number advances even when the app has closed and nothing is drawn.
        String name = String.format("target/screens/%02d.png", screens++);
        if (top() == null) {
            System.out.println("== " + step + ": the app has closed");
            return;
        }
        System.out.println("== " + step + " -> " + name + " (" + top().getClass().getSimpleName() + ")");
        System.out.println(screen());
        for (Intent intent : started) {
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("Started " + shown.getAction() + " " + shown.getData() + " " + shown.getExtras());
        }
        started.clear();
        // Comparing with the count already printed prints each new toast once, though toast()
        // gives only the latest text.
        if (shadowOf(app).getShownToasts().size() > toasts) {
            toasts = shadowOf(app).getShownToasts().size();
            System.out.println("Toast: " + toast());
        }
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View dialogDecor = dialog().getWindow().getDecorView();
            // Dims the activity behind, then draws the dialog centred over it.
            canvas.drawColor(0x99000000);
            // For example, a 720-pixel-wide window and a 600-pixel dialog shift the dialog 60
            // pixels right.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
