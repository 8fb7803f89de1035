package permission;

import com.jaltatia.themeiconchanger.base.andpermission.Action;

import java.util.List;

/**
 * Callback that receives a permission list when a request reports its result; as an Action of
 * the permission request it gets the list through onAction.
 */
public interface PermissionsCallback extends Action<List<String>> {
    void onPermissionsResult(List<String> permissionList);

    @Override
    default void onAction(List<String> data) {
        onPermissionsResult(data);
    }
}
