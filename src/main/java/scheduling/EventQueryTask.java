/*
 * Database task that runs a BatchQuery on the owner's event store inside inTransaction, choosing
 * the query mode from kind.
 */
package scheduling;

import store.BatchQuery;
import store.SqliteEventStore;
import sync.DatabaseTask;
import transport.EventBatch;

public final class EventQueryTask implements DatabaseTask {
  public final int kind;
  public final SyncContext owner;
  public final EventBatch config;

  public EventQueryTask(SyncContext owner, EventBatch config, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.config = config;
  }

  @Override
  public final Object execute() {
    // Kind 0 runs mode 0 and unboxes a Boolean result; any other kind runs mode 1 and returns an
    // Iterable, so owner.eventStore must be a SqliteEventStore.
    switch (this.kind) {
      case 0: {
        SqliteEventStore store = (SqliteEventStore) owner.eventStore;
        return ((Boolean) store.inTransaction(new BatchQuery(store, config, 0))).booleanValue();
      }
      default: {
        SqliteEventStore store = (SqliteEventStore) owner.eventStore;
        return (Iterable<?>) store.inTransaction(new BatchQuery(store, config, 1));
      }
    }
  }
}
