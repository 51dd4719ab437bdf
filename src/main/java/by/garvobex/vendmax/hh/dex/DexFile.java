/*
 * Holds the lines of a DEX text in file order, and DexParser iterates over them. load splits the
 * text on newlines, trims each line, skips blank ones and splits the rest on '*' into fields.
 */
package by.garvobex.vendmax.hh.dex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DexFile implements Iterable<DexLine> {

    private final Collection<DexLine> mLines;

    public DexFile(Collection<DexLine> lines) {
        mLines = new ArrayList<DexLine>(lines);
    }

    public Iterator<DexLine> iterator() {
        return mLines.iterator();
    }

    /**
     * Returns the first line whose name matches exactly, with case counted, or null if no line
     * matches.
     */
    public DexLine getFirstLineByName(String name) {
        DexLine result = null;
        for (DexLine dexLine : mLines) {
            if (dexLine.getName().equals(name)) {
                result = dexLine;
                break;
            }
        }
        return result;
    }

    public static DexFile load(String dexString) {
        String[] dexLines = dexString.split("\n");
        Collection<DexLine> lines = new ArrayList<DexLine>(dexLines.length);
        for (String line : dexLines) {
            String trimmedLine = line.trim();
            if (!"".equals(trimmedLine)) {
                // split drops trailing empty strings, so "PA1*1**" gives only the fields "PA1" and
                // "1".
                String[] fields = trimmedLine.split("\\*");
                lines.add(new DexLine(fields));
            }

        }
        return new DexFile(lines);
    }
}
