/*
 * Edits a 16×16 byte grid indexed z*16+x. Every change raises a revision counter, and an undo
 * stack keeps up to 100 earlier snapshots. A freehand stroke runs begin, then any number of drag
 * calls, then finish: begin snapshots the grid, and finish records that snapshot only if the
 * stroke changed something. flood, replace and undo all call finish first, so an open stroke is
 * committed as its own undo step before they act.
 */
package com.selbetra.beebeeblock.client.screen;

import java.util.ArrayDeque;
import java.util.Arrays;

final class HiveFloorDrawing {
    private final byte[] cells;
    private final ArrayDeque<byte[]> history = new ArrayDeque<>();
    private byte[] strokeStart;
    private int last = -1;
    private int revision;

    /**
     * The input is cloned, and null starts an all-zero grid. cells() hands out this same array, so
     * writes made through it skip both history and revision.
     */
    HiveFloorDrawing(byte[] initial) {
        cells = initial == null ? new byte[256] : initial.clone();
    }

    byte[] cells() { return cells; }
    int revision() { return revision; }

    /**
     * Shape 0 puts the rim material on all four edges. Any other shape puts it only on the x 0 and
     * z 0 edges, so for shape 1 cell 255 stays interior.
     */
    static byte[] preset(int shape, int rim, int interior) {
        byte[] result = new byte[256];
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                boolean edge = x == 0 || z == 0
                        || shape == 0 && (x == 15 || z == 15);
                result[z * 16 + x] = (byte) (edge ? rim : interior);
            }
        }
        return result;
    }

    /**
     * Setting last to the same cell makes the first drag paint only that one cell.
     */
    void begin(int cell, byte material) {
        finish();
        strokeStart = cells.clone();
        last = cell;
        drag(cell, material);
    }

    void drag(int cell, byte material) {
        if (strokeStart == null) return;
        // An off-canvas cell, such as -1 from the frame's cell(), breaks the line, so the next
        // cell inside the canvas is not joined back to the old point.
        if (cell < 0) {
            last = -1;
            return;
        }
        // Bresenham line from the previous cell so fast drags leave no gaps.
        int start = last < 0 ? cell : last;
        int x0 = start % 16;
        int z0 = start / 16;
        int x1 = cell % 16;
        int z1 = cell / 16;
        int dx = Math.abs(x1 - x0);
        int dz = -Math.abs(z1 - z0);
        int stepX = Integer.compare(x1, x0);
        int stepZ = Integer.compare(z1, z0);
        // Example from cell 0 to cell 18 (x 2, z 1): dx is 2 and dz is -1, so error starts at 1.
        // The first pass paints 0 and then steps both x and z, the second paints 17, and the last
        // paints 18.
        int error = dx + dz;
        while (true) {
            int index = z0 * 16 + x0;
            // revision rises only when a cell actually changes value.
            if (cells[index] != material) {
                cells[index] = material;
                revision++;
            }
            if (x0 == x1 && z0 == z1) break;
            int doubled = 2 * error;
            if (doubled >= dz) {
                error += dz;
                x0 += stepX;
            }
            if (doubled <= dx) {
                error += dx;
                z0 += stepZ;
            }
        }
        last = cell;
    }

    /**
     * A stroke that changed nothing, such as one painting over the same material, adds no undo
     * entry.
     */
    void finish() {
        if (strokeStart != null && !Arrays.equals(strokeStart, cells)) {
            remember(strokeStart);
        }
        strokeStart = null;
        last = -1;
    }

    /**
     * Fills 4-connected cells breadth-first. Returning early when the target equals the material
     * also stops endless requeueing. The whole fill counts as a single revision step.
     */
    void flood(int start, byte material) {
        finish();
        byte target = cells[start];
        if (target == material) return;
        remember(cells.clone());
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(start);
        cells[start] = material;
        while (!queue.isEmpty()) {
            int index = queue.remove();
            // These guards keep neighbours within the same row and column, so index 16 never
            // reaches back to 15.
            if (index % 16 != 0) enqueue(queue, index - 1, target, material);
            if (index % 16 != 15) enqueue(queue, index + 1, target, material);
            if (index >= 16) enqueue(queue, index - 16, target, material);
            if (index < 240) enqueue(queue, index + 16, target, material);
        }
        revision++;
    }

    /**
     * Each cell is recoloured as it is queued, so it no longer matches target and is never queued
     * twice.
     */
    private void enqueue(ArrayDeque<Integer> queue, int index,
                         byte target, byte material) {
        if (cells[index] != target) return;
        cells[index] = material;
        queue.add(index);
    }

    /**
     * next must hold at least 256 entries. An identical grid is neither recorded nor counted.
     */
    void replace(byte[] next) {
        finish();
        if (Arrays.equals(cells, next)) return;
        remember(cells.clone());
        System.arraycopy(next, 0, cells, 0, 256);
        revision++;
    }

    void undo() {
        finish();
        if (history.isEmpty()) return;
        // push adds to the front, so pop returns the most recent snapshot.
        System.arraycopy(history.pop(), 0, cells, 0, 256);
        revision++;
    }

    boolean canUndo() { return !history.isEmpty(); }

    private void remember(byte[] value) {
        // Once 100 snapshots are held, the oldest, at the tail, is dropped before the new one is
        // pushed.
        if (history.size() >= 100) history.removeLast();
        history.push(value);
    }
}
