package app.model;

import java.sql.Timestamp;
import java.util.UUID;

import core.base.app.sync.SyncStatus;

/**
 * Base of every model: the row id, the uid that other rows refer to, the sync status and the
 * creation time. A uid is made when none was set, so a new record can be inserted as it is.
 */
public class Timestamps {
    private long id;
    private String uid;
    private String syncStatus = SyncStatus.NOT_SYNCED.name();
    private Timestamp createdAt;

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getUid() {
        if (uid == null || uid.trim().isEmpty()) {
            uid = UUID.randomUUID().toString().replaceAll("-", "");
        }
        return uid;
    }
    public void setUid(String uid) { this.uid = uid; }

    public String getSyncStatus() { return syncStatus; }
    public void setSyncStatus(String syncStatus) { this.syncStatus = syncStatus; }

    public void setCreatedAt(Timestamp createdAt) { this.createdAt = createdAt; }
}
