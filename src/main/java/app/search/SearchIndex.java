/*
 * Holds a list of search items stamped with a revision and turns a query into ranked result
 * sections. search gives each allowed item a score from the first match tier that fits, and files
 * each hit in a bucket keyed by its media type. It then walks SECTION_ORDER, sorting each bucket
 * and keeping up to a per-type cap until maxResults is used up. countOfType counts the items of
 * one type. The only state is the item list passed to the constructor.
 */
package app.search;

import app.ui2.ChainedComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SearchIndex {

    /**
     * The list is stored without copying, and every element must be a SearchItem because both
     * countOfType and search cast each one.
     */
    public SearchIndex(long revision, List items) {
        super();
        this.revision = revision;
        this.items = items;
    }

    public final long revision;
    public final List items;

    /**
     * Counts the items whose sectionType is the same enum constant as t, and returns 0 at once for
     * an empty list.
     */
    public final int countOfType(MediaType t) {
        List items = this.items;

        boolean collection = (items instanceof java.util.Collection);
        int sum = 0;
        if (collection && items.isEmpty()) {
            return 0;
        }
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            SearchItem item = (SearchItem) it.next();
            if (item.sectionType != t) {
                continue;
            }
            sum++;
            // An int that passes Integer.MAX_VALUE wraps to a negative value, so a negative sum
            // means overflow and raises an error instead of returning a wrong count.
            if (sum < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return sum;
    }

    /**
     * types limits which sections are searched, maxResults caps the result total across all
     * sections, and allowPremiumResults lets premium items through; an empty normalized query
     * returns an empty list without a scan.
     */
    public final List search(SearchQuery query, HashSet types, int maxResults, boolean allowPremiumResults) {
        String normalizedQuery = query.normalized;
        if (normalizedQuery.length() == 0) {
            return kotlin.collections.EmptyList.INSTANCE;
        }

        // Scores every item against the query and groups the matches by section type
        HashMap sectionResults = new HashMap();
        for (SearchItem item : (List<SearchItem>) this.items) {
            // z is true when the item's section was not requested; such items, and premium items
            // that are not allowed, are skipped without a score.
            boolean z = !types.contains(item.sectionType);

            boolean premiumFilter = item.isPremium && !allowPremiumResults;
            if (!(z || premiumFilter)) {

                MediaType type = item.sectionType;
                int score = 0;
                Integer nq;
                // The numeric check runs first, so for query "7" an item with number 7 scores 900
                // even if its extra equals the query, which would give 1000. Items with a number
                // of 0 or less never take this path.
                if (item.number > 0
                        && query.isNumeric()
                        && (nq = kotlin.text.StringsKt.toIntOrNull(normalizedQuery)) != null
                        && item.number == nq) {
                    score = 900;
                } else {
                    boolean ie = kotlin.jvm.internal.Intrinsics.areEqual(item.extra, normalizedQuery);
                    if (ie) {
                        score = 1000;
                    } else {
                        // Every match is case sensitive because ignoreCase is false; the tiers go
                        // from a prefix of extra (800) to an alias prefix (600), a substring of
                        // extra (400) and a substring of normalizedExtra (250).
                        boolean ce = kotlin.text.StringsKt.startsWith(item.extra, normalizedQuery, false);
                        if (ce) {
                            score = 800;
                        } else {
                            List<String> aliasList = item.aliases;
                            boolean hasAlias = false;
                            for (String alias : aliasList) {
                                boolean cs = kotlin.text.StringsKt.startsWith(alias, normalizedQuery, false);
                                if (cs) {
                                    hasAlias = true;
                                    break;
                                }
                            }
                            if (hasAlias) {
                                score = 600;
                            } else if (kotlin.text.StringsKt.contains(item.extra, normalizedQuery, false)) {
                                score = 400;
                            } else if (kotlin.text.StringsKt.contains(item.normalizedExtra, normalizedQuery, false)) {
                                score = 250;
                            } else if (!query.words.isEmpty()) {
                                List<String> words = query.words;
                                boolean allWordsMatch = false;
                                if (!words.isEmpty()) {
                                    boolean allMatch = true;
                                    for (String word : words) {
                                        boolean aliasMatch = false;
                                        for (String alias : aliasList) {
                                            boolean aw = kotlin.text.StringsKt.startsWith(alias, word, false);
                                            if (aw) {
                                                aliasMatch = true;
                                                break;
                                            }
                                        }
                                        if (!aliasMatch && !kotlin.text.StringsKt.contains(item.extra, word, false)) {
                                            allMatch = false;
                                            break;
                                        }
                                    }
                                    allWordsMatch = allMatch;
                                }
                                score = allWordsMatch ? 120 : 0;
                            }
                        }
                    }

                    // Only non-numeric matches get this bonus, so a continue-watching item whose
                    // extra starts with the query scores 800 + 40 = 840.
                    if (score != 0 && type == MediaType.CONTINUE_WATCHING) {
                        score += 40;
                    }
                }
                // Items that score 0 are dropped, and buckets are created on first use, so
                // sectionResults holds only types that have at least one hit.
                if (score > 0) {
                    ArrayList<SearchResult> bucket = (ArrayList<SearchResult>) sectionResults.get(type);
                    if (bucket == null) {
                        bucket = new ArrayList();
                        sectionResults.put(type, bucket);
                    }
                    String sid = item.stableId;
                    long rpm = item.resumePositionMs;
                    float rat = item.rating;
                    int seas = item.season;
                    int ep = item.episode;
                    int yr = item.year;
                    boolean cmp = item.isCompact;
                    String img = item.imageUrl;
                    String sub = item.subtitle;
                    String ttl = item.title;
                    bucket.add(new SearchResult(sid, type, ttl, sub, img, cmp, seas, ep, yr, rpm, rat, score));
                }
            }
        }

        ArrayList sections = new ArrayList();
        int totalAdded = 0;
        // SECTION_ORDER sets the output order, and earlier sections use up the maxResults budget
        // first, so later types may get no results.
        for (MediaType type : (List<MediaType>) SECTION_ORDER) {
            if (totalAdded >= maxResults) {
                break;
            }
            ArrayList bucket = (ArrayList) sectionResults.get(type);
            if (bucket == null) {
                continue;
            }

            kotlin.collections.CollectionsKt.sortWith(bucket, new ChainedComparator(new ScoreComparator(), 2));
            int ordinal = type.ordinal();
            int limit;
            // The caps are chosen by ordinal; a MediaType with an ordinal above 4 throws
            // NoWhenBranchMatchedException.
            switch (ordinal) {
                case 0:
                    limit = 20;
                    break;
                case 1:
                case 2:
                    limit = 30;
                    break;
                case 3:
                    limit = 20;
                    break;
                case 4:
                    limit = 15;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // With maxResults 50, 40 results already added and a cap of 30, only the first 10
            // sorted results are kept.
            int remaining = maxResults - totalAdded;
            int take = Math.min(limit, remaining);
            List top = kotlin.collections.CollectionsKt.take(bucket, take);
            if (top.isEmpty()) {
                continue;
            }
            String label = null;
            // Labels are also picked by ordinal, using the same 0 to 4 mapping as the caps.
            switch (type.ordinal()) {
                case 0:
                    label = "Canais";
                    break;
                case 1:
                    label = "Filmes";
                    break;
                case 2:
                    label = "Séries";
                    break;
                case 3:
                    label = "Episódios";
                    break;
                case 4:
                    label = "Continuar Assistindo";
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            sections.add(new SearchSection(type, label, top));
            // The budget counts single results, not sections.
            totalAdded += top.size();
        }
        return sections;
    }

    /**
     * A shared index at revision 0 with no items; searching it returns an empty section list.
     */
    public static final SearchIndex EMPTY = new SearchIndex(0L, kotlin.collections.EmptyList.INSTANCE);

    public static final List SECTION_ORDER = kotlin.collections.CollectionsKt.listOf(new MediaType[]{
            MediaType.CONTINUE_WATCHING, MediaType.LIVE, MediaType.MOVIE, MediaType.SERIES, MediaType.EPISODE
    });
}
