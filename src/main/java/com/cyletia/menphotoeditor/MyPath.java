/*
 * Keeps a list of integer points next to the drawn Path geometry: moveTo and lineTo both draw and
 * append a Point, while the first and last points are held separately and change only when callers
 * set them.
 */
package com.cyletia.menphotoeditor;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;

public class MyPath extends Path {
    private int first_x;
    private int first_y;
    private ArrayList<Point> points = new ArrayList();
    private int last_x;
    private int last_y;

    public MyPath() {
        this.points = new ArrayList<>();
    }

    public void LastPoint(int x, int y) {
        this.last_x = x;
        this.last_y = y;
    }

    public void close() {
        super.close();
    }

    public void firstPoint(int x, int y) {
        this.first_x = x;
        this.first_y = y;
    }

    public int getFirst_x() {
        return this.first_x;
    }

    public int getFirst_y() {
        return this.first_y;
    }

    public int getLast_x() {
        return this.last_x;
    }

    public int getLast_y() {
        return this.last_y;
    }

    public ArrayList<Point> getPoints() {
        return this.points;
    }

    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        // The int cast truncates toward zero, so 10.7 is stored as 10 and stored points can sit up
        // to one pixel from the drawn line.
        this.points.add(new Point((int) x, (int) y));
    }

    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        this.points.add(new Point((int) x, (int) y));
    }
}
