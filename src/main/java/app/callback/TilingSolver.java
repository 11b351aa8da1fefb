/*
 * Enumerates tilings of a six-slot grid, read as two rows of three (slots 0-2 above 3-5), using
 * SMALL 1x1, HORIZONTAL 1x2, VERTICAL 2x1 and BIG 2x2 tiles. fill walks the slots in order, tries
 * each tile that fits at the current slot on a fresh copy of the grid, and recurses. Grids that
 * reach slot 6 complete are turned into slot groups by placementsFor and appended to solutions.
 * The grid field is shared scratch state that every placement rewrites. pick chooses one grid from
 * a given list, by random or by index, and converts it the same way.
 */
package app.callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TilingSolver {
    /**
     * Each entry is one tiling in the form placementsFor returns; fill only appends, so repeated
     * runs accumulate.
     */
    public ArrayList<ArrayList<ArrayList<Integer>>> solutions;
    /**
     * Six slots, all EMPTY after construction; fill replaces this array with a new copy before
     * each placement.
     */
    public TileType[] grid;

    public TilingSolver() {
        grid = new TileType[6];
        solutions = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            grid[i] = TileType.EMPTY;
        }
    }

    public ArrayList<ArrayList<Integer>> pick(final List<TileType[]> solutions,
                                              final boolean randomize,
                                              final int idx) {
        // A single grid is returned whatever randomize and idx say.
        if (solutions.size() == 1) { // there is only one solution for this layout
            return placementsFor(solutions.get(0));
        } else if (solutions.size() > 0) {
            if (randomize) {
                // Return any random solution from the list
                final Random random = new Random();
                // A new Random is made on each call, and nextInt gives 0 to size-1.
                final int r = random.nextInt(solutions.size());
                return placementsFor(solutions.get(r));
            }
            // Otherwise return the solution at idx
            return placementsFor(solutions.get(idx));
        }

        // An empty list gives null rather than an empty placement list.
        return null;
    }

    /**
     * Turns a slot-by-slot grid into groups of slot indices, one group per tile, emitted when the
     * scan first meets a tile's top-left slot; the tile's other slots are marked taken and
     * skipped. Example: [BIG,BIG,SMALL,BIG,BIG,SMALL] gives [[0,1,3,4],[2],[5]].
     */
    public final ArrayList<ArrayList<Integer>> placementsFor(
            final TileType[] solution) {
        // Sized for six slots. Each multi-slot tile must start at its top-left slot, as fill
        // writes them, or idx+1, idx+3 or idx+4 can fall outside the arrays.
        boolean[] taken = new boolean[]{false, false, false, false, false, false};
        ArrayList<ArrayList<Integer>> solutionPlacements = new ArrayList<>();

        for (int idx = 0; idx < solution.length; idx++) {
            if (taken[idx]) {continue;}

            switch (solution[idx]) {
                case SMALL: {
                    final ArrayList<Integer> part = new ArrayList<>();
                    part.add(idx);
                    solutionPlacements.add(part);
                    taken[idx] = true;
                    break;
                }
                case BIG: {
                    final ArrayList<Integer> part = new ArrayList<>();
                    taken[idx] = true;
                    taken[idx + 1] = true;
                    taken[idx + 3] = true;
                    taken[idx + 4] = true;
                    part.add(idx);
                    part.add(idx + 1);
                    part.add(idx + 3);
                    part.add(idx + 4);
                    solutionPlacements.add(part);
                    break;
                }
                case VERTICAL: {
                    final ArrayList<Integer> part = new ArrayList<>();
                    taken[idx] = true;
                    taken[idx + 3] = true;
                    part.add(idx);
                    part.add(idx + 3);
                    solutionPlacements.add(part);
                    break;
                }
                case HORIZONTAL: {
                    final ArrayList<Integer> part = new ArrayList<>();
                    taken[idx] = true;
                    taken[idx + 1] = true;
                    part.add(idx);
                    part.add(idx + 1);
                    solutionPlacements.add(part);
                    break;
                }
                // EMPTY slots add no group, so an incomplete grid yields fewer groups.
                case EMPTY:
                default: {
                    break;
                }
            }
        }

        return solutionPlacements;
    }

    // Recursively tries every tile type at index and records each fully covered grid.
    public final void fill(final int index, final TileType[] prevGrid) {
        final TileType emptyAsset = TileType.EMPTY;

        // Index 6 is past the last slot. A result is recorded from prevGrid only when the grid
        // field has no EMPTY slot.
        if (index == 6) {
            boolean filled = true;
            for (final TileType cell : grid) {
                if (cell.equals(emptyAsset)) {
                    filled = false;
                    break;
                }
            }
            if (filled) {
                solutions.add(placementsFor(prevGrid));
            }
            return;
        }

        for (int i = 0; i < TileType.values().length; i++) {
            final TileType tileType = TileType.values().clone()[i];

            boolean canPlace = false;

            switch (tileType) {
                case SMALL: {
                    // SMALL fits whenever the slot is empty, so every empty slot that is reached
                    // gets at least one branch.
                    canPlace = prevGrid[index].equals(emptyAsset);
                    break;
                }
                case BIG: {
                    // A BIG tile is allowed only when index is below 2 and slots index, +1, +3 and
                    // +4 are all empty.
                    canPlace = (index < 2
                            && prevGrid[index].equals(emptyAsset)
                            && prevGrid[index + 1].equals(emptyAsset)
                            && prevGrid[index + 3].equals(emptyAsset)
                            && prevGrid[index + 4].equals(emptyAsset)
                    );
                    break;
                }
                case VERTICAL: {
                    // An index below 3 keeps the lower slot, index+3, inside the bottom row.
                    canPlace = (index < 3
                            && prevGrid[index].equals(emptyAsset)
                            && prevGrid[index + 3].equals(emptyAsset)
                    );
                    break;
                }
                case HORIZONTAL: {
                    // index % 3 < 2 rules out the right column (slots 2 and 5), so the pair never
                    // wraps into the next row.
                    canPlace = (index % 3 < 2
                            && prevGrid[index].equals(emptyAsset)
                            && prevGrid[index + 1].equals(emptyAsset)
                    );
                    break;
                }
                case EMPTY:
                default: {
                }
            }
            // Each tile type that passes the check is written into the copy before recursing.
            final int nextIndex = index + 1;
            if (canPlace) {
                // Copying prevGrid makes each try start from the caller's grid rather than from an
                // earlier sibling branch's changes.
                grid = Arrays.copyOf(prevGrid, prevGrid.length);
                switch (tileType) {
                    case SMALL: {
                        grid[index] = TileType.SMALL;
                        break;
                    }
                    case BIG: {
                        grid[index] = TileType.BIG;
                        grid[nextIndex] = TileType.BIG;
                        grid[index + 3] = TileType.BIG;
                        grid[index + 4] = TileType.BIG;
                        break;
                    }
                    case VERTICAL: {
                        grid[index] = TileType.VERTICAL;
                        grid[index + 3] = TileType.VERTICAL;
                        break;
                    }
                    case HORIZONTAL: {
                        grid[index] = TileType.HORIZONTAL;
                        grid[nextIndex] = TileType.HORIZONTAL;
                        break;
                    }
                }
                // Deeper calls may reassign the grid field, so after this returns the field may no
                // longer hold this branch's copy.
                fill(nextIndex, this.grid);
            }
        }

        // A slot already covered by an earlier tile, such as slot 3 under a VERTICAL from slot 0,
        // fails every fit check, so the scan moves on with the grid unchanged.
        if (!prevGrid[index].equals(emptyAsset)) {
            fill(index + 1, prevGrid);
        }
    }

    /**
     * EMPTY marks an uncovered slot; fill also loops over it, but it never passes the fit check.
     */
    public enum TileType {SMALL, BIG, VERTICAL, HORIZONTAL, EMPTY}
}
