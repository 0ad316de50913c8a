/*
 * Picks random values while skipping ones already in use: an integer in an inclusive range, a
 * shape or color whose enum ordinal no given polygon holds, or a game object whose name matches no
 * board object. Each method builds a list of allowed candidates, seeds a new Random from
 * System.nanoTime(), and returns one uniformly chosen element. If every candidate is excluded,
 * nextInt(0) throws IllegalArgumentException.
 */
package com.tormenia.shapesandcolors.transversal;

import com.tormenia.shapesandcolors.scenes.games.game.GameObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Utilities {

    /**
     * Both bounds are inclusive. For example, min 1, max 4 and excluded [2] give candidates [1, 3,
     * 4], each picked with a chance of one third.
     */
    public static Integer getRandomInt(int min, int max, List<Integer> excluded) {
        ArrayList<Integer> available = new ArrayList<>();
        Random rand = new Random(System.nanoTime());
        for (int i = min; i <= max; i++) {
            if (!excluded.contains(i)) {
                available.add(i);
            }
        }
        int randomNum = rand.nextInt(available.size());
        return available.get(randomNum);
    }

    public static Shapes.eShapes getRandomShape(Polygon[] excludedPolygons) {
        ArrayList<Integer> available = new ArrayList<>();
        ArrayList<Integer> excluded = new ArrayList<>();
        Random rand = new Random(System.nanoTime());
        int i;
        for (i = 0; i < excludedPolygons.length; i++) {
            if (excludedPolygons[i] != null) {
                // Shapes are compared by ordinal, so index i in the next loop maps back to its
                // constant through values()[i].
                excluded.add(excludedPolygons[i].getShape().ordinal());
            }
        }
        for (i = 0; i < Shapes.eShapes.values().length; i++) {
            if (!excluded.contains(i))
                available.add(i);
        }
        int randomNum = rand.nextInt(available.size());
        return Shapes.eShapes.values()[available.get(randomNum)];
    }

    public static Colors.eColors getRandomColor(Polygon[] excludedPolygons) {
        Random rand = new Random(System.nanoTime());
        ArrayList<Integer> available = new ArrayList<>();
        ArrayList<Integer> excluded = new ArrayList<>();
        int i;
        for (i = 0; i < excludedPolygons.length; i++) {
            if (excludedPolygons[i] != null) {
                // Null slots in the array are skipped, so a partly filled polygon array excludes
                // only the colors actually present.
                excluded.add(excludedPolygons[i].getEnumColor().ordinal());
            }
        }
        for (i = 0; i < Colors.eColors.values().length; i++) {
            if (!excluded.contains(i))
                available.add(i);
        }
        int randomNum = rand.nextInt(available.size());
        return Colors.eColors.values()[available.get(randomNum)];
    }

    public static GameObject getRandomObject(List<BoardObject> excludedObjects, List<GameObject> availableObjects) {
        Random rand = new Random(System.nanoTime());
        List<String> excluded = new ArrayList<>();
        List<GameObject> available = new ArrayList<>();
        int i;
        for (i = 0; i < excludedObjects.size(); i++) {
            if (excludedObjects.get(i) != null) {
                excluded.add(excludedObjects.get(i).getName());
            }
        }
        for (i = 0; i < availableObjects.size(); i++) {
            // Objects are matched by name, not identity. Null board objects are skipped, but every
            // entry in availableObjects must be non-null.
            if (!excluded.contains(availableObjects.get(i).getName()))
                available.add(availableObjects.get(i));
        }
        int randomNum = rand.nextInt(available.size());
        return available.get(randomNum);
    }
}
