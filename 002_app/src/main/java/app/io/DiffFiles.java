package app.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.history.ChangeInfo;
import app.properties.PropertySet;
import app.storage.ModelContext;
import app.util.Logger2;

/**
 * The diff files of a team-work project's revisions: each lists, one a line, what the revision
 * added ("A id"), deleted ("D id") or updated ("U id") against the revision before. A complete
 * diff starts with the line "complete"; one that is not needs its mmh file, which lists the rest
 * in the same form.
 */
public final class DiffFiles {

    private static final String COMPLETE = "complete";

    private DiffFiles() {
    }

    /** Writes the diff of the model after against the model before (null for none) to the file, complete. */
    public static void write(File dif, ModelContext before, ModelContext after) throws IOException {
        Map<String, PropertySet> old = new HashMap<>();
        if (before != null) {
            for (PropertySet set : before.getModelSets()) {
                old.put(set.getId(), set);
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add(COMPLETE);
        for (PropertySet set : after.getModelSets()) {
            PropertySet was = old.remove(set.getId());
            if (was == null) {
                lines.add("A " + set.getId());
            } else if (!sameSet(was, set)) {
                lines.add("U " + set.getId());
            }
        }
        for (String id : old.keySet()) {
            lines.add("D " + id);
        }
        Files.write(dif.toPath(), lines, StandardCharsets.UTF_8);
    }

    /** Whether the diff lists all its changes itself (it needs no mmh file). */
    public static boolean isComplete(File dif) {
        try {
            List<String> lines = Files.readAllLines(dif.toPath(), StandardCharsets.UTF_8);
            return !lines.isEmpty() && COMPLETE.equals(lines.get(0));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Merges the diffs, oldest first (each with its mmh file, or null), into the change info: an
     * element added and then deleted is left out, one deleted and added again is updated, one added
     * and then updated stays added. Only the ids in include are taken (all for null), none of those
     * in exclude; a diff that cannot be read stops the merge with strict (an UncheckedIOException), else it is skipped.
     */
    public static void merge(File[] difs, File[] mmhs, ChangeInfo info, boolean strict, Set<String> include, Set<String> exclude) {
        for (int i = 0; i < difs.length; i++) {
            List<String> lines = new ArrayList<>();
            try {
                lines.addAll(Files.readAllLines(difs[i].toPath(), StandardCharsets.UTF_8));
                if (i < mmhs.length && mmhs[i] != null && mmhs[i].exists()) {
                    lines.addAll(Files.readAllLines(mmhs[i].toPath(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                if (strict) {
                    throw new java.io.UncheckedIOException(e);
                }
                Logger2.warn(e);
                continue;
            }
            for (String line : lines) {
                if (line.length() < 3 || line.charAt(1) != ' ') {
                    continue;
                }
                String id = line.substring(2);
                if ((include == null || include.contains(id)) && (exclude == null || !exclude.contains(id))) {
                    apply(info, line.charAt(0), id);
                }
            }
        }
    }

    private static void apply(ChangeInfo info, char kind, String id) {
        if (kind == 'A') {
            if (info.removeId('D', id)) {
                info.addId('U', id);
            } else {
                info.addId('A', id);
            }
        } else if (kind == 'D') {
            info.removeId('U', id);
            if (!info.removeId('A', id)) {
                info.addId('D', id);
            }
        } else if (kind == 'U' && !info.hasId('A', id)) {
            info.addId('U', id);
        }
    }

    /** Whether two stored sets hold the same values (nested sets and lists compared item by item). */
    public static boolean sameSet(PropertySet a, PropertySet b) {
        if (!a.getTypeName().equals(b.getTypeName()) || !java.util.Arrays.equals(a.getNames(), b.getNames())) {
            return false;
        }
        for (String name : a.getNames()) {
            if (!sameValue(a.getProperty(name), b.getProperty(name))) {
                return false;
            }
        }
        return true;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof PropertySet && b instanceof PropertySet) {
            return sameSet((PropertySet) a, (PropertySet) b);
        }
        if (a instanceof PropertySet.Reference && b instanceof PropertySet.Reference) {
            return ((PropertySet.Reference) a).getId().equals(((PropertySet.Reference) b).getId());
        }
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] x = (Object[]) a;
            Object[] y = (Object[]) b;
            if (x.length != y.length) {
                return false;
            }
            for (int i = 0; i < x.length; i++) {
                if (!sameValue(x[i], y[i])) {
                    return false;
                }
            }
            return true;
        }
        return Objects.equals(a, b);
    }
}
