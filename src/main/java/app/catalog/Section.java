/*
 * A title plus an untyped item list; HeroLoader treats equal titles as an unchanged section.
 */
package app.catalog;

import java.util.List;

public final class Section {
    public final List items;
    public final String title;

    public Section(String title, List items) {
        this.items = items;
        this.title = title;
    }
}
