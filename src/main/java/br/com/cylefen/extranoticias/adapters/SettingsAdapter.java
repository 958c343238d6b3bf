/*
 * Fills a settings list from the settings string-array resource and decides what each row does
 * when tapped. getView inflates or reuses a row, and its ViewHolder sets the title, a
 * pressed-state highlight and a click listener tied to that row's position. On a tap, ItemOnClick
 * looks the position up in CLASSES: a class found there is started as an activity, while a null
 * entry sends the row's text to startDynamicActivity, which compares it with four resource strings
 * to choose email support, store review, sharing or a web page. Each of those four actions sends
 * an analytics event before starting its intent. The context given to the constructor must be an
 * Activity, since it is cast to one and used to start activities.
 */
package br.com.cylefen.extranoticias.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.activities.ChangeTextSizeActivity;
import br.com.cylefen.extranoticias.activities.PrivacyNoticeActivity;
import br.com.cylefen.extranoticias.activities.TermsOfServiceActivity;
import br.com.cylefen.extranoticias.activities.TutorialActivity;
import br.com.cylefen.extranoticias.helpers.AnalyticsHelper;
import br.com.cylefen.extranoticias.helpers.MenuHelper;
import br.com.cylefen.extranoticias.helpers.ShareHelper;
import br.com.cylefen.extranoticias.models.menu.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SettingsAdapter extends ArrayAdapter<String> {

    // null entries are handled by startDynamicActivity()
    public static final List<Class> CLASSES = Arrays.asList((Class)
            ChangeTextSizeActivity.class,
            null,
            null,
            null,
            null,
            TutorialActivity.class,
            TermsOfServiceActivity.class,
            PrivacyNoticeActivity.class
    );

    private LayoutInflater inflater;
    private Activity ownerActivity;
    /**
     * Replaced in the constructor by a fixed-size list backed by the resource array, so rows
     * cannot be added or removed through it.
     */
    private List<String> datasource = new ArrayList<String>();

    public SettingsAdapter(Context context, int viewResourceId) {
        super(context, viewResourceId);
        // The cast throws ClassCastException when the context is not an Activity; ownerActivity is
        // later used for resources, the package name and startActivity.
        this.ownerActivity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        // Must run after ownerActivity is assigned, because it reads the string array through it.
        buildListNameInDataSource();
    }

    private void buildListNameInDataSource() {
        String[] items = ownerActivity.getResources().getStringArray(R.array.settings);
        datasource = Arrays.asList(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so the view lookups and
        // indicator colour in the ViewHolder constructor run only once per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.adapter_settings, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        String settingsName = getSettingsName(position);

        // Binding also replaces the click listener, so a recycled row acts for its new position
        // and not for the one it was first shown at.
        holder.setTitleAndPosition(settingsName, position);

        return convertView;
    }

    /**
     * Counts the resource-backed list rather than ArrayAdapter's own items, which stay empty
     * because the super constructor receives none.
     */
    @Override
    public int getCount() {
        return datasource.size();
    }

    public String getSettingsName(int position) {
        return datasource.get(position);
    }

    class ViewHolder {
        View view;
        TextView settingsTitle;
        TextView settingsIndicator;

        public ViewHolder(View view) {
            this.view = view;

            settingsIndicator = (TextView) view.findViewById(R.id.adapter_settings_indicator);
            settingsIndicator.setBackgroundColor(
                    ownerActivity.getResources().getColor(R.color.news));

            settingsTitle = (TextView) view.findViewById(R.id.adapter_settings_title);
        }

        public void setTitleAndPosition(String title, int position) {
            settingsTitle.setText(title);

            setUpHighlight();

            view.setOnClickListener(new ItemOnClick(position));
        }

        /**
         * Rebuilt on every bind. For the text, the first listed state the view matches wins, so a
         * pressed row is white and an unfocused row is black. The background shows the first
         * colour of the MenuHelper item named noticias while pressed, and the default background
         * colour otherwise.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setUpHighlight() {

            ColorStateList textColors = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{-android.R.attr.state_focused}
            }, new int[]{
                    Color.WHITE,
                    Color.BLACK
            });

            settingsTitle.setTextColor(textColors);

            MenuItem menuNoticiasItem =
                    MenuHelper.getInstance(ownerActivity).uniqueName("noticias");

            StateListDrawable rowStates = new StateListDrawable();

            rowStates.addState(
                    new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(menuNoticiasItem.firstColor()));

            rowStates.addState(
                    new int[]{-android.R.attr.state_pressed},
                    new ColorDrawable(ownerActivity.getResources()
                            .getColor(R.color.background_default)));

            // setBackground exists only from API 16 (Jelly Bean); older releases use
            // setBackgroundDrawable, and the @TargetApi annotation lets lint accept the newer call
            // inside this check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(rowStates);
            } else {
                view.setBackground(rowStates);
            }

        }
    }

    class ItemOnClick implements View.OnClickListener {

        int position;

        public ItemOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Positions line up with CLASSES. For example, position 0 starts
            // ChangeTextSizeActivity and position 5 starts TutorialActivity, while positions 1 to
            // 4 are null and go to startDynamicActivity. A position of 8 or more does nothing.
            if (position < CLASSES.size()) {
                if (CLASSES.get(position) == null) {
                    startDynamicActivity();
                } else {
                    Intent intent = new Intent(ownerActivity, CLASSES.get(position));
                    ownerActivity.startActivity(intent);
                }
            }
        }

        /**
         * Picks the action by the row's label and not by its position: the label is compared with
         * four menu_config strings, so these actions can sit in any null slot of CLASSES as long
         * as their labels match. A label matching none of them leaves the tap without effect.
         */
        private void startDynamicActivity() {

            if (datasource.get(position).equals(getContext()
                    .getString(R.string.menu_config_information_problem))) {

                emailSupport();
            }

            if (datasource.get(position).equals(
                    getContext().
                            getString(R.string.menu_config_review))) {

                reviewThisApp();
            }

            if (datasource.get(position).equals
                    (getContext().
                            getString(R.string.menu_config_share_app_for_android))) {

                shareThisApp();
            }

            if (datasource.get(position).equals
                    (getContext().
                            getString(R.string.menu_config_go_to_site))) {

                goToSite();
            }

        }

        private void shareThisApp() {
            AnalyticsHelper.sendEvent(
                    R.string.MENU_CONFIGURACOES_CATEGORY,
                    R.string.COMPARTILHAR_ACTION
            );

            // The store link built from this app's package name fills the %s placeholder of
            // email_app_text.
            String text = String.format(
                    ownerActivity.getResources().getString(R.string.email_app_text),
                    "https://play.google.com/store/apps/details?id=" +
                            ownerActivity.getPackageName());
            String subject = ownerActivity.getResources().getString(R.string.email_app_subject);

            ShareHelper helper = new ShareHelper(ownerActivity,
                    R.string.COMPARTILHAR_APP_CATEGORY);

            helper.share(subject, text, ownerActivity.getResources().getString(R.string.share_app));
        }

        private void reviewThisApp() {
            AnalyticsHelper.sendEvent(
                    R.string.MENU_CONFIGURACOES_CATEGORY,
                    R.string.AVALIAR_ACTION
            );

            // When no installed app handles the market scheme, the tap is only logged.
            Uri uri = Uri.parse("market://details?id=" + ownerActivity.getPackageName());
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

            // startActivity throws ActivityNotFoundException when nothing handles the intent, and
            // catching it keeps the settings screen running.
            try {
                ownerActivity.startActivity(rateAppIntent);
            } catch (ActivityNotFoundException e) {
                Timber.e("Nenhuma loja para avaliar o app: %s", e.getMessage());
            }
        }

        private void emailSupport() {
            AnalyticsHelper.sendEvent(
                    R.string.MENU_CONFIGURACOES_CATEGORY,
                    R.string.INFORMAR_PROBLEMA_ACTION
            );

            // Sends to the address in information_problem_to through a mailto URI. The body is the
            // device report from createTextDefault, and the chooser is given no title.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:" +
                    ownerActivity.getResources().getString(R.string.information_problem_to)));
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    ownerActivity.getResources().getString(R.string.information_problem_subject));
            intent.putExtra(Intent.EXTRA_TEXT, createTextDefault());

            ownerActivity.startActivity(Intent.createChooser(intent, null));
        }

        /**
         * Logs the event, then hands a fixed web address to whatever app handles ACTION_VIEW for
         * it.
         */
        private void goToSite() {
            AnalyticsHelper.sendEvent(
                    R.string.MENU_CONFIGURACOES_CATEGORY,
                    R.string.GO_TO_SITE_ACTION
            );

            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://site.example"));

            ownerActivity.startActivity(browserIntent);
        }

        /**
         * Builds the device report for the support email: Android release, manufacturer, model and
         * then app version, joined with " \n". For example, release 4.4 on maker X, model Y,
         * version 2.0 gives four such lines. If the package lookup throws, the version line is
         * left out and the error logged, but the rest is still returned. The final format adds
         * thirteen newlines after the report.
         */
        private String createTextDefault() {
            String text = String.format("Versão do Android: %s", Build.VERSION.RELEASE);

            text = String.format("%s \nFabricante: %s", text, Build.MANUFACTURER);
            text = String.format("%s \nModelo: %s", text, Build.MODEL);

            try {
                PackageInfo pInfo = ownerActivity.getPackageManager().getPackageInfo(
                        ownerActivity.getPackageName(), 0);
                text = String.format("%s \nVersão do App: %s", text, pInfo.versionName);
            } catch (Exception e) {
                Timber.e("Não foi possivel pegar a informação da versão do app");
            }

            return String.format("%s\n\n\n\n\n\n\n\n\n\n\n\n\n", text);
        }
    }
}
