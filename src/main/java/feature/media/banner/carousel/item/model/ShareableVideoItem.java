package feature.media.banner.carousel.item.model;

/** A carousel video item; its banner data is the address of the page that shares it. */
public class ShareableVideoItem implements ShareableItem {
    private final String bannerData;

    public ShareableVideoItem(String bannerData) {
        this.bannerData = bannerData;
    }

    public String getBannerData() {
        return bannerData;
    }
}
