/*
 * Shows one row per permission in a RecyclerView, each row a single TextView. The constructor
 * filters the given list into the adapter's own list, then fills two static maps, keyed by
 * permission string, with names and hints read from string resources. Binding a row looks the
 * permission up in both maps and shows them combined. The maps are static, so every instance reads
 * whatever the latest constructor call with a non-null context wrote.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * Never cleared, so entries outlive any one adapter. Only five permissions get a name; a
     * permission missing here shows its hint alone.
     */
    public static HashMap<String, String> permissionNames = new HashMap<>();
    public static HashMap<String, String> permissionHints = new HashMap<>();
    public final List<String> permissions = new ArrayList<>();

    /**
     * Copies entries in input order until a location permission or READ_EXTERNAL_STORAGE is in the
     * list. Once ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION has been added, later entries are
     * skipped. Once READ_EXTERNAL_STORAGE has been added, the next iteration ends the loop. For
     * example, CAMERA, ACCESS_FINE_LOCATION, RECORD_AUDIO yields CAMERA, ACCESS_FINE_LOCATION, and
     * READ_EXTERNAL_STORAGE, CAMERA yields only READ_EXTERNAL_STORAGE.
     */
    public PermissionAdapter(List<String> unsortPermissions, Context context) {
        this.permissions.clear();
        for (String permission : unsortPermissions) {
            if (!this.permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && !this.permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (this.permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    break;
                }
                this.permissions.add(permission);
            }
        }
        loadStrings(context);
    }

    /**
     * Does nothing when context is null, leaving the maps as earlier calls left them. Each call
     * overwrites the same keys with freshly resolved strings. Both storage permissions share one
     * name and one hint, and both location permissions share one hint.
     */
    public void loadStrings(Context context) {
        if (context != null) {
            permissionNames.put("android.permission.READ_PHONE_STATE", context.getString(StringIds.permission_name_phone));
            permissionNames.put("android.permission.WRITE_EXTERNAL_STORAGE", context.getString(StringIds.permission_name_storage));
            permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", context.getString(StringIds.permission_name_storage));
            permissionNames.put("android.permission.RECORD_AUDIO", context.getString(StringIds.permission_name_audio_record));
            permissionNames.put("android.permission.CAMERA", context.getString(StringIds.permission_name_camera));
            permissionHints.put("android.permission.READ_PHONE_STATE", context.getString(StringIds.permission_hint_read_phone));
            permissionHints.put("android.permission.ACCESS_FINE_LOCATION", context.getString(StringIds.permission_hint_location));
            permissionHints.put("android.permission.ACCESS_COARSE_LOCATION", context.getString(StringIds.permission_hint_location));
            permissionHints.put("android.permission.WRITE_EXTERNAL_STORAGE", context.getString(StringIds.permission_hint_external_storage));
            permissionHints.put("android.permission.READ_EXTERNAL_STORAGE", context.getString(StringIds.permission_hint_external_storage));
            permissionHints.put("android.permission.READ_MEDIA_VIDEO", context.getString(StringIds.permission_hint_video_storage));
            permissionHints.put(Manifest.permission.READ_MEDIA_AUDIO, context.getString(StringIds.permission_hint_external_storage));
            permissionHints.put(Manifest.permission.READ_MEDIA_IMAGES, context.getString(StringIds.permission_hint_image_storage));
            permissionHints.put("android.permission.RECORD_AUDIO", context.getString(StringIds.permission_hint_record_audio));
            permissionHints.put("android.permission.CAMERA", context.getString(StringIds.permission_hint_camera));
            permissionHints.put(Manifest.permission.POST_NOTIFICATIONS, context.getString(StringIds.permission_hint_notification));
        }
    }

    @Override 
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        String permissionHint;
        if (position < permissions.size() && position >= 0) {
            String permission = permissions.get(position);
            String permName = permissionNames.get(permission);
            String permHint = permissionHints.get(permission);
            if (TextUtils.isEmpty(permName)) {
                permissionHint = permHint;
            } else {
                permissionHint = permName + "：" + permHint;
            }
            holder.descriptionText.setText(permissionHint);
        }
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.permission_item, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override 
    public int getItemCount() {
        return permissions.size();
    }

    /**
     * Caches the row's TextView, found by ID in the inflated permission_item layout, so binding
     * does not search the row again.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionText;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            this.descriptionText = itemView.findViewById(ViewIds.tv_permission);
        }
    }
}
