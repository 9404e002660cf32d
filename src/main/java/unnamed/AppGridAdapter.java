/*
 * Feeds a grid of ExitApp entries to an AdapterView, where each cell shows name, size and rating
 * in a font from the app's assets, plus an icon loaded by Glide. A click on a cell logs an
 * analytics event through CoreKit and then opens that app's store listing. It tries the store app
 * first and falls back to the web listing. The list, context, font and event prefix are fixed by
 * the constructor and read again on every getView call and every click.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class AppGridAdapter extends BaseAdapter {

    /**
     * Static, so every constructor call replaces it and all instances inflate with the inflater
     * from the most recent context.
     */
    private static LayoutInflater inflater = null;
    ArrayList<ExitApp> apps;
    Context context;
    Typeface typeface;
    /**
     * Starts the text of every analytics event sent from this grid. The constructor always
     * overwrites the empty default.
     */
    String eventPrefix = "";

    public AppGridAdapter(Context context, ArrayList<ExitApp> arrayList, String eventPrefix) {
        this.eventPrefix = eventPrefix;
        this.context = context;
        apps = arrayList;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
    }

    public int getCount() {
        return apps.size();
    }

    /**
     * Returns the position itself, not the ExitApp. Callers that need the entry must index apps
     * themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public final class AppGridViewHolder {
        ImageView icon;
        TextView name;
        TextView rating;
        TextView size;
    }

    /**
     * Inflates a new cell on every call and ignores the recycled view. The holder is therefore
     * only a local bundle of view references and is never attached to the cell.
     */
    public View getView(final int i, View view, ViewGroup viewGroup) {
        AppGridViewHolder appListViewHolder = new AppGridViewHolder();
        view = inflater.inflate(ExitLibraryR.layout.lib_exit_item_grid, null);
        appListViewHolder.name = view.findViewById(ExitLibraryR.id.app_name);
        appListViewHolder.icon = view.findViewById(ExitLibraryR.id.app_icon);
        appListViewHolder.rating = view.findViewById(ExitLibraryR.id.app_rating);
        appListViewHolder.size = view.findViewById(ExitLibraryR.id.app_size);
        ((TextView) view.findViewById(ExitLibraryR.id.app_name)).setTypeface(typeface);
        ((TextView) view.findViewById(ExitLibraryR.id.app_download)).setTypeface(typeface);
        ((TextView) view.findViewById(ExitLibraryR.id.app_rating)).setTypeface(typeface);
        ((TextView) view.findViewById(ExitLibraryR.id.app_size)).setTypeface(typeface);
        appListViewHolder.name.setText(apps.get(i).name);
        appListViewHolder.size.setText(apps.get(i).size);
        appListViewHolder.rating.setText(apps.get(i).rating);
        // If starting the icon load throws, the exception is dropped and the cell is still
        // returned with its text filled in.
        try {
            Glide.with(context).load(apps.get(i).iconUrl).placeholder(ExitLibraryR.drawable.lib_exit_app_default_icon).into(appListViewHolder.icon);
        } catch (Exception unused) {
        }
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CoreKit coreKit = CoreKit.getInstance();
                // Category, action and label get the same text. For example, prefix "Exit" and app
                // name "Foo" give "Exit Click Foo". The entry is read at click time through the
                // captured position i.
                AnalyticsEvent event = new AnalyticsEvent().setCategory(eventPrefix + " Click " + apps.get(i).name).setAction(eventPrefix + " Click " + apps.get(i).name).setLabel(eventPrefix + " Click " + apps.get(i).name);
                coreKit.logEvent(event);
                try {
                    // Asks for the store app's details page for the package. If no installed app
                    // handles that URI, ActivityNotFoundException sends the request to the store's
                    // web page.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + apps.get(i).packageName)));
                } catch (ActivityNotFoundException unused) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(i).packageName)));
                }
            }
        });
        return view;
    }
}
