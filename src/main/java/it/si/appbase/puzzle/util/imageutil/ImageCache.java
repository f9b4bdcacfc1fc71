package it.si.appbase.puzzle.util.imageutil;
// SKELETON
public class ImageCache {
}
