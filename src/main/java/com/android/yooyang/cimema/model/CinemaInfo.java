/*
 * Data holder for the cinema screen: a function id, a banner list and a movie list, plus whatever
 * the ReusltInfo base class carries. Its nested MovieListBean describes one movie row. Every field
 * is private with a plain getter and setter, and none of them validate or copy, so values are
 * stored and returned exactly as given.
 */
package com.android.yooyang.cimema.model;

import com.android.yooyang.domain.BannerInfo;
import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

public class CinemaInfo extends ReusltInfo {

    private String funcID;
    private List<BannerInfo> bannerList;
    /**
     * Read directly by CinemaAdapter for both row count and item lookup, so it must be non-null
     * whenever this object is set on the adapter.
     */
    private List<MovieListBean> movieList;

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public String getFuncID() {
        return funcID;
    }

    public List<MovieListBean> getMovieList() {
        return movieList;
    }

    public void setBannerList(List<BannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setMovieList(List<MovieListBean> movieList) {
        this.movieList = movieList;
    }

    /**
     * One movie entry. The adapter reads its cover id, name for list, introduction, film type and
     * URL when it builds a row.
     */
    public static class MovieListBean {

        /**
         * Passed to CommonUtil.getImageUrl to build the poster image address.
         */
        private String coverPicIdMD5;
        private String filmId;
        private String filmNameForList;
        /**
         * The adapter maps values 1 to 4 to tag images and shows no new tag for any other value.
         */
        private int filmType;
        private String introduction;
        private String name;
        private String postedSetId;
        private int scanNum;
        private String title;
        private int type;
        /**
         * Opened through ApiClient.openUrl when the movie row is clicked.
         */
        private String url;

        public String getCoverPicIdMD5() {
            return coverPicIdMD5;
        }

        public String getFilmId() {
            return filmId;
        }

        public String getFilmNameForList() {
            return filmNameForList;
        }

        public int getFilmType() {
            return filmType;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public String getPostedSetId() {
            return postedSetId;
        }

        public int getScanNum() {
            return scanNum;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setCoverPicIdMD5(String coverPicIdMD5) {
            this.coverPicIdMD5 = coverPicIdMD5;
        }

        public void setFilmId(String filmId) {
            this.filmId = filmId;
        }

        public void setFilmNameForList(String filmNameForList) {
            this.filmNameForList = filmNameForList;
        }

        public void setFilmType(int filmType) {
            this.filmType = filmType;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPostedSetId(String postedSetId) {
            this.postedSetId = postedSetId;
        }

        public void setScanNum(int scanNum) {
            this.scanNum = scanNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
