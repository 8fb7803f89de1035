/*
 * Keeps up to four reusable MethodScanState objects in a fixed array guarded by that array's lock,
 * next to a shared concurrent method cache. obtainState hands out a pooled state, or a new one
 * when every slot is empty. recycleState copies out the results, wipes the state and returns it to
 * the first free slot.
 */
package app.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import scan.MethodScanState;

public final class StatePool {
    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap();
    public static final MethodScanState[] statePool = new MethodScanState[4];

    /**
     * The results are copied before the clear, so the returned list outlives the reset. When all
     * four slots are taken, the wiped state is not stored anywhere.
     */
    public static ArrayList recycleState(MethodScanState state) {
        ArrayList arrayList = new ArrayList((List) state.results);
        ((List) state.results).clear();
        ((Map) state.byType).clear();
        ((Map) state.byKey).clear();
        ((StringBuilder) state.keyBuilder).setLength(0);
        state.target = null;
        state.current = null;
        state.skipParents = false;
        state.info = null;
        synchronized (statePool) {
            for (int i = 0; i < 4; i++) {
                MethodScanState[] states = statePool;
                if (states[i] == null) {
                    states[i] = state;
                    break;
                }
            }
            return arrayList;
        }
    }

    public static MethodScanState obtainState() {
        synchronized (statePool) {
            // Scans slots in order and empties the slot it takes, so one pooled state is never
            // handed to two callers.
            for (int i = 0; i < 4; i++) {
                MethodScanState[] states = statePool;
                MethodScanState state = states[i];
                if (state != null) {
                    states[i] = null;
                    return state;
                }
            }
            return new MethodScanState();
        }
    }
}
