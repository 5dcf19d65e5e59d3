package feature.media.banner.carousel.item.model;

/** An item of the banner carousel that the share helper may share. */
public interface ShareableItem {
}
