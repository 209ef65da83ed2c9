package com.zallevex.fish_manager.testing;

import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;

import app.model.PondModel;
import app.model.SiteModel;

/**
 * Saves the sites and ponds that tests need as a place for their records.
 */
public final class Farm {
    private Farm() {
    }

    /** Saves a site with this name (in Kisumu, established 2024-03-01, no notes). */
    public static SiteModel site(String name) {
        return site(name, "Kisumu", "2024-03-01");
    }

    /** Saves a site with this name, location and date established, and no notes. */
    public static SiteModel site(String name, String location, String date) {
        SiteModel site = new SiteModel();
        site.setName(name);
        site.setLocation(location);
        site.setDateEstablished(date);
        site.setNotes("");
        SiteAdapter.getInstance().addRecord(site, DatabaseAdapter.UpdateMethod.insert);
        return site;
    }

    /** Saves an earthen pond with this name on the site (built 2024-04-01, no notes). */
    public static PondModel pond(SiteModel site, String name) {
        PondModel pond = new PondModel();
        pond.setName(name);
        pond.setSite(site);
        pond.setType("EARTHEN");
        pond.setDateConstructed("2024-04-01");
        pond.setNotes("");
        PondAdapter.getInstance().addRecord(pond, DatabaseAdapter.UpdateMethod.insert);
        return pond;
    }
}
