package core.base.app.sync;

/**
 * Synchronization state of a record, stored by name in every table's sync_status column.
 */
public enum SyncStatus {
    NOT_SYNCED,
    EDITED
}
