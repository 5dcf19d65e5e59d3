package feature.media.banner.carousel.item.model;

/** A carousel link item; its banner data is the address of the page that shares it. */
public class ShareableLinkItem implements ShareableItem {
    private final String bannerData;

    public ShareableLinkItem(String bannerData) {
        this.bannerData = bannerData;
    }

    public String getBannerData() {
        return bannerData;
    }
}
