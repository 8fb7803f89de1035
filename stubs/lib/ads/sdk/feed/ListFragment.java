/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * The feed list screen of the SDK.
 */
package lib.ads.sdk.feed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import lib.ads.sdk.core.view.ListHost;

public class ListFragment extends Fragment implements ListHost {
    public LinearLayoutManager layoutManager;
}
