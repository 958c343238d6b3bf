/*
 * Offers a share dialog limited to the ShareEnum apps that can handle text/plain, then sends the
 * text to the chosen one. share sends an analytics event, builds the ordered list and shows it in
 * an AlertDialog. The click handler picks the target class, records the share event and starts an
 * ACTION_SEND intent.
 */
package br.com.cylefen.extranoticias.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.adapters.ShareActionListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {

	Context context;
	int gaCategory;
	int gaAction;

	public ShareHelper(Context context, int gaCategory) {
		this(context, gaCategory, R.string.MATERIAS_CATEGORY);
	}
	
	public ShareHelper(Context context, int gaCategory, int gaAction) {
		this.context = context;
		this.gaCategory = gaCategory;
		this.gaAction = gaAction;
	}

	public void share(final String subject, final String text, final String label) {
		// This event is sent when the dialog opens, before any choice, so it also counts shares
		// the user cancels.
		AnalyticsHelper.sendEvent(gaCategory);
		
		final List<ResolveInfo> activitiesOrdered = getActivitiesToShare();

        final ShareActionListAdapter adapter = new ShareActionListAdapter(context, activitiesOrdered);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Concluir ação utilizando");
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                ResolveInfo activityInfo = adapter.getItem(item);

                String packageName = activityInfo.activityInfo.packageName;
                // For Twitter the composer activity is forced; otherwise the resolved activity's
                // own name is used.
                String className = ShareEnum.findClassNameByPackageName(packageName, activityInfo.activityInfo.name);
                tagShareAction(packageName, label);

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setClassName(packageName, className);
                shareIntent.setType("text/plain");

                // The subject is added only for Gmail, and the text is added for every app.
                if (isEmail(packageName)) {
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }

                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                // Clears the share activity from the task when the task is reset, for example when
                // it is relaunched from the launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                context.startActivity(shareIntent);

            }
        });
        builder.create().show();
	
	}

	/**
	 * Keeps only apps listed in ShareEnum, at most one activity per entry, in enum order. Matching
	 * is exact, ignoring case, as in tagShareAction and isEmail. A later
	 * activity from the same app overwrites an earlier one. If none are installed, the result is
	 * empty.
	 */
	public List<ResolveInfo> getActivitiesToShare() {
		
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		final List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(sendIntent, 0);
        final ShareEnum[] applicationsNames = ShareEnum.values();
        // Slots follow the enum's positions, so the final list keeps enum order no matter how the
        // package manager ordered its results.
        final ResolveInfo[] activitiesOrdered = new ResolveInfo[ShareEnum.values().length];

        for (ResolveInfo info : activities) {

            for (int i = 0; i < applicationsNames.length; i++) {
                if (applicationsNames[i].equals(info.activityInfo.packageName)) {
                    activitiesOrdered[i] = info;
                    break;
                }
            }
        }
        
        List<ResolveInfo> resolves = new ArrayList<ResolveInfo>();
        
        for (ResolveInfo resolveInfo : activitiesOrdered) if (resolveInfo != null) resolves.add(resolveInfo);
        
        return resolves;
	}
	
	/**
	 * Matches exactly, ignoring case, as the list is built. Unknown packages send no event.
	 */
	public void tagShareAction(String applicationPackage, String label) {
        ShareEnum share = ShareEnum.findByPackageName(applicationPackage);
        if (share != null) {
            AnalyticsHelper.sendEvent(R.string.COMPARTILHAR_CATEGORY, share.getActionAnalytics(), label);
        }
	}

    public boolean isEmail(String packageName) {
        // True only when the package equals the Gmail package, ignoring case.
        return ShareEnum.GMAIL.equals(packageName);
    }

}
