// Stand-in for the CustomAlertDialogue library (not served here): the selector style only, a
// dialog listing the destructive items and then the others; a tap goes to the item listener.
package stream.customalert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain AlertDialog listing the destructive items and then the others, with taps sent to
 * the item listener. Show uses the instance that build stores, so build must come first. Style and
 * decor view are stored but unused.
 */
public class CustomAlertDialogue {
    private static CustomAlertDialogue instance;
    private final AlertDialog dialog;

    public enum Style { SELECTOR }

    private CustomAlertDialogue(Builder builder) {
        List<String> items = new ArrayList<>(builder.destructive);
        items.addAll(builder.others);
        ListView listView = new ListView(builder.context);
        listView.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(builder.listener);
        dialog = new AlertDialog.Builder(builder.context).setTitle(builder.title).setView(listView).create();
    }

    public static CustomAlertDialogue getInstance() {
        return instance;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private Style style;
        private String title;
        private List<String> destructive = new ArrayList<>();
        private List<String> others = new ArrayList<>();
        private AdapterView.OnItemClickListener listener;
        private View decorView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDestructive(List<String> items) {
            destructive = items;
            return this;
        }

        public Builder setOthers(List<String> items) {
            others = items;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDecorView(View decorView) {
            this.decorView = decorView;
            return this;
        }

        public CustomAlertDialogue build() {
            instance = new CustomAlertDialogue(this);
            return instance;
        }

        public CustomAlertDialogue show() {
            instance.dialog.show();
            return instance;
        }
    }
}
