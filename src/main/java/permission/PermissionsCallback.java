package permission;

import java.util.List;

/**
 * Callback that receives a permission list when a request reports its result.
 */
public interface PermissionsCallback {
    void onPermissionsResult(List<String> permissionList);
}
