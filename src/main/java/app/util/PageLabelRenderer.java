package app.util;

import c.g.b.L;
import c.g.b.k;
import c.g.b.f.cb;
import c.g.b.f.l;
import c.g.b.f.yb;

public class PageLabelRenderer extends cb {
    @Override
    public void b(yb writer, k document) {
        // Label text is "page " followed by the value of document.e().
        l.a(writer.n(), 1, new L("page " + document.e()), 550f, 30, 0);
    }
}
