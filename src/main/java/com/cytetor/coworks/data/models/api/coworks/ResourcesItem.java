/*
 * Models one resource as Gson reads it from JSON. Fields for text content, a website URL, form
 * texts, tags, a photo and a slide list sit side by side, and the type string is stored without
 * any check. Gson binds each annotated field to its snake_case key. The constructors let code
 * build items with only a name, a name and a type, or a name with an icon id and optional slides.
 * Getters and setters pass values through unchanged, and toString prints the JSON-backed fields.
 */
package com.cytetor.coworks.data.models.api.coworks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourcesItem {

    /**
     * These are possible type strings, but nothing in this class compares the type field against
     * them. setType and the JSON therefore accept any value.
     */
    public static final String RESOURCE_TYPE_TEXTBASED = "TextBased";
    public static final String RESOURCE_TYPE_WEBSITE = "Website";
    public static final String RESOURCE_TYPE_FORM = "Form";
    public static final String RESOURCE_TYPE_SLIDES = "Slides";
    public static final String RESOURCE_TYPE_SURVEY = "Survey";

    @SerializedName("form_placeholder_text")
    private String formPlaceholderText;

    /**
     * The slide list is null unless the JSON has a slides array or the three-argument constructor
     * passes one. The list reference is kept as given, not copied.
     */
    @SerializedName("slides")
    private List<SlidesItem> slides;

    /**
     * This field is a primitive, so an absent pin_order key and an explicit 0 read the same.
     */
    @SerializedName("pin_order")
    private int pinOrder;

    @SerializedName("form_button_text")
    private String formButtonText;

    @SerializedName("form_email_recipient")
    private String formEmailRecipient;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("description")
    private String description;

    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private String content;

    /**
     * The is_pinned and is_slide fields are primitives, so a missing key or a JSON null leaves
     * them false.
     */
    @SerializedName("is_pinned")
    private boolean isPinned;

    @SerializedName("tags")
    private List<TagsItem> tags;

    @SerializedName("resource_photo_url")
    private String resourcePhotoUrl;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("website_url")
    private String websiteUrl;

    /**
     * This is bound to a Photo object, separate from resourcePhotoUrl, which holds a plain string
     * from its own key.
     */
    @SerializedName("resource_photo")
    private Photo resourcePhoto;

    @SerializedName("is_slide")
    private boolean isSlide;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private int id;

    private int iconDrawableResourceId;

    /**
     * The class has no no-argument constructor, so Gson creates instances without calling any of
     * these constructors. Each constructor sets only its parameters and leaves every other field
     * at null, 0 or false.
     */
    public ResourcesItem(String name)
    {
        this.name = name;
    }

    /**
     * The argument order is name first, then type. For example, new ResourcesItem("Help",
     * RESOURCE_TYPE_WEBSITE) sets type to Website and still leaves websiteUrl null.
     */
    public ResourcesItem(String name, String type)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * This leaves type and every JSON field unset, so getType returns null for items built this
     * way.
     */
    public ResourcesItem(String name, int iconDrawableResourceId) {
        this.name = name;
        this.iconDrawableResourceId = iconDrawableResourceId;
    }

    /**
     * The caller's slides list is stored by reference, so later changes to that list show up in
     * this item.
     */
    public ResourcesItem(String name, int iconDrawableResourceId, List<SlidesItem> slides) {
        this.name = name;
        this.slides = slides;
        this.iconDrawableResourceId = iconDrawableResourceId;
    }

    public void setFormPlaceholderText(String formPlaceholderText) {
        this.formPlaceholderText = formPlaceholderText;
    }

    public String getFormPlaceholderText() {
        return formPlaceholderText;
    }

    public void setSlides(List<SlidesItem> slides) {
        this.slides = slides;
    }

    public List<SlidesItem> getSlides() {
        return slides;
    }

    public void setPinOrder(int pinOrder) {
        this.pinOrder = pinOrder;
    }

    public int getPinOrder() {
        return pinOrder;
    }

    public void setFormButtonText(String formButtonText) {
        this.formButtonText = formButtonText;
    }

    public String getFormButtonText() {
        return formButtonText;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setIsPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }

    public boolean isIsPinned() {
        return isPinned;
    }

    public void setTags(List<TagsItem> tags) {
        this.tags = tags;
    }

    public List<TagsItem> getTags() {
        return tags;
    }

    public void setResourcePhotoUrl(String resourcePhotoUrl) {
        this.resourcePhotoUrl = resourcePhotoUrl;
    }

    /**
     * Returns the String field typed as Object, so callers that need a String must cast it or call
     * toString.
     */
    public Object getResourcePhotoUrl() {
        return resourcePhotoUrl;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setResourcePhoto(Photo resourcePhoto) {
        this.resourcePhoto = resourcePhoto;
    }

    /**
     * Returns the Photo typed as Object, so callers must cast it to Photo to reach its members.
     */
    public Object getResourcePhoto() {
        return resourcePhoto;
    }

    public void setIsSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    public boolean isIsSlide() {
        return isSlide;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setFormEmailRecipient(String formEmailRecipient) {
        this.formEmailRecipient = formEmailRecipient;
    }

    /**
     * Returns the String recipient typed as Object, so a cast is needed to use it as text.
     */
    public Object getFormEmailRecipient() {
        return formEmailRecipient;
    }

    /**
     * Lists each JSON-backed field under its JSON key, with values in single quotes. The slides
     * and tags lists print through List.toString, so each element appears via its own toString.
     */
    @Override
    public String toString() {
        return
                "ResourcesItem{" +
                        "form_placeholder_text = '" + formPlaceholderText + '\'' +
                        ",slides = '" + slides + '\'' +
                        ",pin_order = '" + pinOrder + '\'' +
                        ",form_button_text = '" + formButtonText + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",description = '" + description + '\'' +
                        ",type = '" + type + '\'' +
                        ",content = '" + content + '\'' +
                        ",is_pinned = '" + isPinned + '\'' +
                        ",tags = '" + tags + '\'' +
                        ",resource_photo_url = '" + resourcePhotoUrl + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",website_url = '" + websiteUrl + '\'' +
                        ",resource_photo = '" + resourcePhoto + '\'' +
                        ",is_slide = '" + isSlide + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        ",form_email_recipient = '" + formEmailRecipient + '\'' +
                        "}";
    }
}
