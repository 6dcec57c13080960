/*
 * Holds one category-list reply as plain fields: a status part (response code, mode, two reference
 * numbers and a used-time count), a NodeInfo describing the node itself, a list of CategoryList
 * children and a list of ItemData products. Every class here only stores and returns values; no
 * setter checks, converts or copies what it receives, so nulls and empty strings pass through
 * unchanged. CategoryList and its nested ProductList can also be written to and rebuilt from an
 * Android Parcel. For each, writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, and any field they leave out comes back at its Java default. NodeInfo,
 * SortTitleComponents and TitleComponents have no parcel form.
 */
package com.obmemex.nowetv.mvp.model.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CategoryListResponse {
    /**
     * Describes the node whose children are in categoryList; it is null until setNodeInfo is
     * called, and nothing in this class derives it from the child list.
     */
    private NodeInfo nodeInfo;
    /**
     * Kept as text exactly as received; nothing here parses it or tests it against known codes, so
     * any success check is left to the caller.
     */
    private String responseCode;
    private String mode;
    /**
     * Both reference numbers are strings rather than numbers, so leading zeros or non-digit
     * characters are kept as they arrive.
     */
    private String callerReferenceNo;
    private String serverReferenceNo;
    /**
     * Primitive int, so a reply that never sets it reads as 0, which cannot be told apart from a
     * real value of 0; its unit is not defined anywhere in this class.
     */
    private int usedTime;
    /**
     * Child categories of the node. Null until set, and null is distinct from an empty list, so
     * code that loops over it must handle both cases.
     */
    private List<CategoryList> categoryList;
    /**
     * Products at this level use the ItemData type, not the nested CategoryList.ProductList class
     * declared further down, so the two must not be mixed when reading this list.
     */
    private List<ItemData> productList;

    public NodeInfo getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCallerReferenceNo() {
        return callerReferenceNo;
    }

    public void setCallerReferenceNo(String callerReferenceNo) {
        this.callerReferenceNo = callerReferenceNo;
    }

    public String getServerReferenceNo() {
        return serverReferenceNo;
    }

    public void setServerReferenceNo(String serverReferenceNo) {
        this.serverReferenceNo = serverReferenceNo;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later changes made through
     * either reference are seen by both.
     */
    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ItemData> getProductList() {
        return productList;
    }

    /**
     * Like setCategoryList, keeps the given reference, so the caller and this response share one
     * list.
     */
    public void setProductList(List<ItemData> productList) {
        this.productList = productList;
    }

    /**
     * Carries the same fifteen node fields as CategoryList, minus its product list, but does not
     * implement Parcelable, so it cannot be put into a Parcel or Bundle the way CategoryList can.
     */
    public static class NodeInfo {
        private String catLibraryLogo;
        private String categoryTemplateConfig;
        private String categoryTemplateId;
        private String displayName;
        private String isAdult;
        /**
         * Flags such as isAdult are strings, not booleans, so their meaning depends on whatever
         * text the sender uses; no value is interpreted here.
         */
        private String nextTemplate;
        private String nodeId;
        private String nodeType;
        private String nodeTemplate;
        /**
         * The two int fields default to 0 when absent from the reply, so 0 may mean either a real
         * zero or a missing value.
         */
        private int numberOfIds;
        private String parentDisplayName;
        private String parentNodeId;
        private String parentNodeTemplate;
        private String subId;
        private int totalNumberOfProducts;

        public String getCatLibraryLogo() {
            return catLibraryLogo;
        }

        public void setCatLibraryLogo(String catLibraryLogo) {
            this.catLibraryLogo = catLibraryLogo;
        }

        public String getCategoryTemplateConfig() {
            return categoryTemplateConfig;
        }

        public void setCategoryTemplateConfig(String categoryTemplateConfig) {
            this.categoryTemplateConfig = categoryTemplateConfig;
        }

        public String getCategoryTemplateId() {
            return categoryTemplateId;
        }

        public void setCategoryTemplateId(String categoryTemplateId) {
            this.categoryTemplateId = categoryTemplateId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getIsAdult() {
            return isAdult;
        }

        public void setIsAdult(String isAdult) {
            this.isAdult = isAdult;
        }

        public String getNextTemplate() {
            return nextTemplate;
        }

        public void setNextTemplate(String nextTemplate) {
            this.nextTemplate = nextTemplate;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public String getNodeTemplate() {
            return nodeTemplate;
        }

        public void setNodeTemplate(String nodeTemplate) {
            this.nodeTemplate = nodeTemplate;
        }

        public int getNumberOfIds() {
            return numberOfIds;
        }

        public void setNumberOfIds(int numberOfIds) {
            this.numberOfIds = numberOfIds;
        }

        public String getParentDisplayName() {
            return parentDisplayName;
        }

        public void setParentDisplayName(String parentDisplayName) {
            this.parentDisplayName = parentDisplayName;
        }

        public String getParentNodeId() {
            return parentNodeId;
        }

        public void setParentNodeId(String parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public String getParentNodeTemplate() {
            return parentNodeTemplate;
        }

        public void setParentNodeTemplate(String parentNodeTemplate) {
            this.parentNodeTemplate = parentNodeTemplate;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public int getTotalNumberOfProducts() {
            return totalNumberOfProducts;
        }

        public void setTotalNumberOfProducts(int totalNumberOfProducts) {
            this.totalNumberOfProducts = totalNumberOfProducts;
        }
    }

    /**
     * One child category node. It mirrors NodeInfo's fields, adds a product list, and implements
     * Parcelable so an instance can be put into an Intent or Bundle and rebuilt elsewhere through
     * CREATOR.
     */
    public static class CategoryList implements Parcelable {
        private String catLibraryLogo;
        private String categoryTemplateConfig;
        private String categoryTemplateId;
        private String displayName;
        private String isAdult;
        private String nextTemplate;
        private String nodeId;
        private String nodeType;

        private String nodeTemplate;
        private int numberOfIds;
        private String parentDisplayName;
        private String parentNodeId;
        private String parentNodeTemplate;
        private String subId;

        private int totalNumberOfProducts;

        /**
         * Held in memory only: writeToParcel neither writes nor reads this list, so a CategoryList
         * rebuilt from a Parcel has productList null even if the original had items.
         */
        private List<ItemData> productList;

        /**
         * The only declared constructor, so Java code cannot build a CategoryList without a
         * Parcel. Reads are positional: each readString or readInt takes the next value in the
         * stream, so this order must stay identical to writeToParcel, 13 strings and 2 ints, 15
         * values in all.
         */
        protected CategoryList(Parcel in) {
            catLibraryLogo = in.readString();
            categoryTemplateConfig = in.readString();
            categoryTemplateId = in.readString();
            displayName = in.readString();
            isAdult = in.readString();
            nextTemplate = in.readString();
            nodeId = in.readString();
            nodeType = in.readString();
            nodeTemplate = in.readString();
            // The tenth value is an int; if the writer put a string in this slot instead, this and
            // every later read would pick up the wrong data.
            numberOfIds = in.readInt();
            parentDisplayName = in.readString();
            parentNodeId = in.readString();
            parentNodeTemplate = in.readString();
            subId = in.readString();
            // Last value read; anything after it in the stream is left for whoever reads next from
            // the same Parcel.
            totalNumberOfProducts = in.readInt();
        }

        public String getCatLibraryLogo() {
            return catLibraryLogo;
        }

        public void setCatLibraryLogo(String catLibraryLogo) {
            this.catLibraryLogo = catLibraryLogo;
        }

        public String getCategoryTemplateConfig() {
            return categoryTemplateConfig;
        }

        public void setCategoryTemplateConfig(String categoryTemplateConfig) {
            this.categoryTemplateConfig = categoryTemplateConfig;
        }

        public String getCategoryTemplateId() {
            return categoryTemplateId;
        }

        public void setCategoryTemplateId(String categoryTemplateId) {
            this.categoryTemplateId = categoryTemplateId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getIsAdult() {
            return isAdult;
        }

        public void setIsAdult(String isAdult) {
            this.isAdult = isAdult;
        }

        public String getNextTemplate() {
            return nextTemplate;
        }

        public void setNextTemplate(String nextTemplate) {
            this.nextTemplate = nextTemplate;
        }

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeType() {
            return nodeType;
        }

        public void setNodeType(String nodeType) {
            this.nodeType = nodeType;
        }

        public String getNodeTemplate() {
            return nodeTemplate;
        }

        public void setNodeTemplate(String nodeTemplate) {
            this.nodeTemplate = nodeTemplate;
        }

        /**
         * Returns 0 both for a reply that said zero and for a reply that left the value out, since
         * the field is a primitive.
         */
        public int getNumberOfIds() {
            return numberOfIds;
        }

        public void setNumberOfIds(int numberOfIds) {
            this.numberOfIds = numberOfIds;
        }

        public String getParentDisplayName() {
            return parentDisplayName;
        }

        public void setParentDisplayName(String parentDisplayName) {
            this.parentDisplayName = parentDisplayName;
        }

        public String getParentNodeId() {
            return parentNodeId;
        }

        public void setParentNodeId(String parentNodeId) {
            this.parentNodeId = parentNodeId;
        }

        public String getParentNodeTemplate() {
            return parentNodeTemplate;
        }

        public void setParentNodeTemplate(String parentNodeTemplate) {
            this.parentNodeTemplate = parentNodeTemplate;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public int getTotalNumberOfProducts() {
            return totalNumberOfProducts;
        }

        public void setTotalNumberOfProducts(int totalNumberOfProducts) {
            this.totalNumberOfProducts = totalNumberOfProducts;
        }

        /**
         * Returns the in-memory list, which is null on any instance that came from the parcel
         * constructor unless it was set afterwards.
         */
        public List<ItemData> getProductList() {
            return productList;
        }

        /**
         * Keeps the given reference as-is; the list is not copied and is not part of the parcel
         * form.
         */
        public void setProductList(List<ItemData> productList) {
            this.productList = productList;
        }

        /**
         * Writes the 15 scalar fields in exactly the order the Parcel constructor reads them.
         * Adding a field means adding a write here and a read there at the same position; a swap
         * of two string writes would not fail, it would silently exchange the two values after a
         * round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(catLibraryLogo);
            dest.writeString(categoryTemplateConfig);
            dest.writeString(categoryTemplateId);
            dest.writeString(displayName);
            dest.writeString(isAdult);
            dest.writeString(nextTemplate);
            dest.writeString(nodeId);
            dest.writeString(nodeType);
            dest.writeString(nodeTemplate);
            // Written with writeInt to match readInt in the constructor; changing this field's
            // type means changing both sides together.
            dest.writeInt(numberOfIds);
            dest.writeString(parentDisplayName);
            dest.writeString(parentNodeId);
            dest.writeString(parentNodeTemplate);
            dest.writeString(subId);
            // Final write; the productList field is not written, so nothing of it travels across
            // the parcel.
            dest.writeInt(totalNumberOfProducts);
        }


        /**
         * A product entry that can be parcelled on its own through its own CREATOR. It holds 29
         * scalar values plus two component objects, and all the flag and classification fields are
         * kept as strings.
         */
        public static class ProductList implements Parcelable {
            private String classification;
            private String classificationImage;
            private String description;
            private String genreId;
            private String id;
            private String image;
            private String isApp;
            private String isIncludeAdultCategory;
            private String isTvPlatform;
            private String isTv;
            private String isWeb;
            private String isWebPlatform;
            private String landscapeImage;
            private String libraryLogo;
            private String portraitImage;
            private String productType;
            /**
             * Four fields here are ints (sortDisplayOrder, sortOnAir, sortOnlyPopularity,
             * sortPopularity); the rest of the scalar fields are strings, and the parcel methods
             * must use the matching int or string call for each.
             */
            private int sortDisplayOrder;
            private String sortDisplayOrderId;
            private String sortId;
            private int sortOnAir;
            private int sortOnlyPopularity;
            private String sortOnlyPopularityId;
            private int sortPopularity;
            private String sortTitle;
            /**
             * Not Parcelable and not written by writeToParcel, so after a round trip through a
             * Parcel this field and titleComponents are both null.
             */
            private SortTitleComponents sortTitleComponents;
            private String title;
            private TitleComponents titleComponents;
            private String type;
            private String webClassification;
            private String withImageTitle;
            private String libId;

            /**
             * Reads 29 values positionally, 25 strings and 4 ints, in the same order writeToParcel
             * writes them; the two component objects are skipped, so sortTitle is followed
             * directly by title.
             */
            protected ProductList(Parcel in) {
                classification = in.readString();
                classificationImage = in.readString();
                description = in.readString();
                genreId = in.readString();
                id = in.readString();
                image = in.readString();
                isApp = in.readString();
                isIncludeAdultCategory = in.readString();
                isTvPlatform = in.readString();
                isTv = in.readString();
                isWeb = in.readString();
                isWebPlatform = in.readString();
                landscapeImage = in.readString();
                libraryLogo = in.readString();
                portraitImage = in.readString();
                productType = in.readString();
                // The first int in the stream, after 16 strings; for example, a writer that
                // emitted one extra string before this point would push every later value one slot
                // out of place.
                sortDisplayOrder = in.readInt();
                sortDisplayOrderId = in.readString();
                sortId = in.readString();
                sortOnAir = in.readInt();
                sortOnlyPopularity = in.readInt();
                sortOnlyPopularityId = in.readString();
                sortPopularity = in.readInt();
                // sortTitle and title are read back to back because the SortTitleComponents field
                // declared between them has no parcel form.
                sortTitle = in.readString();
                title = in.readString();
                type = in.readString();
                webClassification = in.readString();
                withImageTitle = in.readString();
                // Final read; it must stay last to match the last write in writeToParcel.
                libId = in.readString();
            }

            public String getClassification() {
                return classification;
            }

            public void setClassification(String classification) {
                this.classification = classification;
            }

            public String getClassificationImage() {
                return classificationImage;
            }

            public void setClassificationImage(String classificationImage) {
                this.classificationImage = classificationImage;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getGenreId() {
                return genreId;
            }

            public void setGenreId(String genreId) {
                this.genreId = genreId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIsApp() {
                return isApp;
            }

            public void setIsApp(String isApp) {
                this.isApp = isApp;
            }

            public String getIsIncludeAdultCategory() {
                return isIncludeAdultCategory;
            }

            public void setIsIncludeAdultCategory(String isIncludeAdultCategory) {
                this.isIncludeAdultCategory = isIncludeAdultCategory;
            }

            public String getIsTvPlatform() {
                return isTvPlatform;
            }

            public void setIsTvPlatform(String isTvPlatform) {
                this.isTvPlatform = isTvPlatform;
            }

            public String getIsTv() {
                return isTv;
            }

            public void setIsTv(String isTv) {
                this.isTv = isTv;
            }

            public String getIsWeb() {
                return isWeb;
            }

            public void setIsWeb(String isWeb) {
                this.isWeb = isWeb;
            }

            public String getIsWebPlatform() {
                return isWebPlatform;
            }

            public void setIsWebPlatform(String isWebPlatform) {
                this.isWebPlatform = isWebPlatform;
            }

            public String getLandscapeImage() {
                return landscapeImage;
            }

            public void setLandscapeImage(String landscapeImage) {
                this.landscapeImage = landscapeImage;
            }

            public String getLibraryLogo() {
                return libraryLogo;
            }

            public void setLibraryLogo(String libraryLogo) {
                this.libraryLogo = libraryLogo;
            }

            public String getPortraitImage() {
                return portraitImage;
            }

            public void setPortraitImage(String portraitImage) {
                this.portraitImage = portraitImage;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public int getSortDisplayOrder() {
                return sortDisplayOrder;
            }

            /**
             * Sort keys are stored exactly as given; nothing in this class orders or compares
             * products by them.
             */
            public void setSortDisplayOrder(int sortDisplayOrder) {
                this.sortDisplayOrder = sortDisplayOrder;
            }

            public String getSortDisplayOrderId() {
                return sortDisplayOrderId;
            }

            public void setSortDisplayOrderId(String sortDisplayOrderId) {
                this.sortDisplayOrderId = sortDisplayOrderId;
            }

            public String getSortId() {
                return sortId;
            }

            public void setSortId(String sortId) {
                this.sortId = sortId;
            }

            public int getSortOnAir() {
                return sortOnAir;
            }

            public void setSortOnAir(int sortOnAir) {
                this.sortOnAir = sortOnAir;
            }

            public int getSortOnlyPopularity() {
                return sortOnlyPopularity;
            }

            public void setSortOnlyPopularity(int sortOnlyPopularity) {
                this.sortOnlyPopularity = sortOnlyPopularity;
            }

            public String getSortOnlyPopularityId() {
                return sortOnlyPopularityId;
            }

            public void setSortOnlyPopularityId(String sortOnlyPopularityId) {
                this.sortOnlyPopularityId = sortOnlyPopularityId;
            }

            public int getSortPopularity() {
                return sortPopularity;
            }

            public void setSortPopularity(int sortPopularity) {
                this.sortPopularity = sortPopularity;
            }

            public String getSortTitle() {
                return sortTitle;
            }

            public void setSortTitle(String sortTitle) {
                this.sortTitle = sortTitle;
            }

            public SortTitleComponents getSortTitleComponents() {
                return sortTitleComponents;
            }

            /**
             * Stores the reference only; this object is lost when the ProductList goes through a
             * Parcel.
             */
            public void setSortTitleComponents(SortTitleComponents sortTitleComponents) {
                this.sortTitleComponents = sortTitleComponents;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public TitleComponents getTitleComponents() {
                return titleComponents;
            }

            /**
             * As with setSortTitleComponents, the object is kept only in memory and is not part of
             * the parcel form.
             */
            public void setTitleComponents(TitleComponents titleComponents) {
                this.titleComponents = titleComponents;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getWebClassification() {
                return webClassification;
            }

            public void setWebClassification(String webClassification) {
                this.webClassification = webClassification;
            }

            public String getWithImageTitle() {
                return withImageTitle;
            }

            public void setWithImageTitle(String withImageTitle) {
                this.withImageTitle = withImageTitle;
            }

            public String getLibId() {
                return libId;
            }

            public void setLibId(String libId) {
                this.libId = libId;
            }

            /**
             * Writes the 29 scalar fields in constructor order. Each int field uses writeInt and
             * each string uses writeString, which also records nulls, so a null string comes back
             * as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(classification);
                dest.writeString(classificationImage);
                dest.writeString(description);
                dest.writeString(genreId);
                dest.writeString(id);
                dest.writeString(image);
                dest.writeString(isApp);
                dest.writeString(isIncludeAdultCategory);
                dest.writeString(isTvPlatform);
                dest.writeString(isTv);
                dest.writeString(isWeb);
                dest.writeString(isWebPlatform);
                dest.writeString(landscapeImage);
                dest.writeString(libraryLogo);
                dest.writeString(portraitImage);
                dest.writeString(productType);
                dest.writeInt(sortDisplayOrder);
                dest.writeString(sortDisplayOrderId);
                dest.writeString(sortId);
                dest.writeInt(sortOnAir);
                dest.writeInt(sortOnlyPopularity);
                dest.writeString(sortOnlyPopularityId);
                dest.writeInt(sortPopularity);
                // sortTitle is followed directly by title; inserting a write for either components
                // object here would need a matching read at the same point in the constructor.
                dest.writeString(sortTitle);
                dest.writeString(title);
                dest.writeString(type);
                dest.writeString(webClassification);
                dest.writeString(withImageTitle);
                // Last write; libId must stay last so the reader's final readString lands on it.
                dest.writeString(libId);
            }

            /**
             * Returns 0, meaning the flattened form holds no file descriptors, which fits since
             * only strings and ints are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Plain holder of six string parts of a sort title. It has the same fields as
             * TitleComponents but is a separate, non-Parcelable type, so values are not
             * interchangeable without copying field by field.
             */
            public static class SortTitleComponents {
                private String brandName;
                private String episodeName;
                private String seasonName;
                /**
                 * Season number is a string, so it is kept as sent and is not parsed or validated.
                 */
                private String seasonNum;
                private String sponsor;
                private String version;

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public String getEpisodeName() {
                    return episodeName;
                }

                public void setEpisodeName(String episodeName) {
                    this.episodeName = episodeName;
                }

                public String getSeasonName() {
                    return seasonName;
                }

                public void setSeasonName(String seasonName) {
                    this.seasonName = seasonName;
                }

                public String getSeasonNum() {
                    return seasonNum;
                }

                public void setSeasonNum(String seasonNum) {
                    this.seasonNum = seasonNum;
                }

                public String getSponsor() {
                    return sponsor;
                }

                public void setSponsor(String sponsor) {
                    this.sponsor = sponsor;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }

            /**
             * Six string parts of the display title with the same shape as SortTitleComponents. It
             * is also non-Parcelable, which is why ProductList leaves it out of the parcel.
             */
            public static class TitleComponents {
                private String brandName;
                private String episodeName;
                private String seasonName;
                private String seasonNum;
                private String sponsor;
                private String version;

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public String getEpisodeName() {
                    return episodeName;
                }

                public void setEpisodeName(String episodeName) {
                    this.episodeName = episodeName;
                }

                public String getSeasonName() {
                    return seasonName;
                }

                public void setSeasonName(String seasonName) {
                    this.seasonName = seasonName;
                }

                public String getSeasonNum() {
                    return seasonNum;
                }

                public void setSeasonNum(String seasonNum) {
                    this.seasonNum = seasonNum;
                }

                public String getSponsor() {
                    return sponsor;
                }

                public void setSponsor(String sponsor) {
                    this.sponsor = sponsor;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }
            }


            /**
             * Android looks up a public static final field named CREATOR to rebuild a Parcelable;
             * this one delegates to the protected Parcel constructor, which is reachable here
             * because it lives in the same class.
             */
            public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {
                @Override
                public ProductList createFromParcel(Parcel in) {
                    return new ProductList(in);
                }

                @Override
                public ProductList[] newArray(int size) {
                    return new ProductList[size];
                }
            };
        }

        /**
         * Creator resolves without qualification because CategoryList implements Parcelable and
         * inherits its nested interface. The field name must stay CREATOR for Android to find it.
         */
        public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
            @Override
            public CategoryList createFromParcel(Parcel in) {
                // Rebuilds the 15 parcelled fields; productList stays null on the new instance.
                return new CategoryList(in);
            }

            @Override
            public CategoryList[] newArray(int size) {
                return new CategoryList[size];
            }
        };

        /**
         * Returns 0 because only strings and ints are written, with no file descriptors in the
         * parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
