package com.calsaTo;

public class Details {

	String video_file;
	int Id;
	String Title;
	String Category;
	String Image;
	String Sound;
	String Actual_Sound;
	String LanguageText;
	public String getVideo_file() {
		return video_file;
	}

	public void setVideo_file(String video_file) {
		this.video_file = video_file;
	}

	// Empty constructor
	public Details() {
		
	}

	// constructor
	public Details(int id) {
		this.Id = id;
	}
	//Constructor for getting Id and title.
	public Details(int id, String title) {
		this.Id = id;
		this.Title=title;
	}
	
	//Constructor for getting Id,title,category.
	public Details(int id, String title, String category) {
		this.Id = id;
		this.Title=title;
		this.Category=category;
	}
	//Constructor for getting Id,title,category,Image.
	public Details(int id, String title, String category,String image) {
		this.Id = id;
		this.Title=title;
		this.Category=category;
		this.Image=image;
	}
	//Constructor for getting Id,title,category,Image,Sound.
	public Details(int id, String title, String category,String image,String sound) {
		this.Id = id;
		this.Title=title;
		this.Category=category;
		this.Image=image;
		this.Sound=sound;
	}
	//Constructor for getting Id,title,category,Image,Sound,Actual_Sound.
	public Details(int id, String title, String category,String image,String sound,String actual_sound) {
		this.Id = id;
		this.Title=title;
		this.Category=category;
		this.Image=image;
		this.Sound=sound;
		this.Actual_Sound=actual_sound;
	}
	//Constructor for getting Id,title,category,Image,Sound,Actual_Sound,LanguageText.
		public Details(int id, String title, String category,String image,String sound,String actual_sound,String languageText) {
			this.Id = id;
			this.Title=title;
			this.Category=category;
			this.Image=image;
			this.Sound=sound;
			this.Actual_Sound=actual_sound;
			this.LanguageText=languageText;
		}
	// getting ID
	public int getID() {
		return this.Id;
	}

	// setting id
	public void setID(int id) {
		this.Id = id;
	}
	
	// setting title
	public void setTitle(String title) {
		this.Title = title;
	}

	// getting Title
	public String getTitle() {
		return this.Title;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return Category;
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		this.Category = category;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return Image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public void setImage(String image) {
		Image = image;
	}

	/**
	 * @return the sound
	 */
	public String getSound() {
		return Sound;
	}

	/**
	 * @param sound
	 *            the sound to set
	 */
	public void setSound(String sound) {
		Sound = sound;
	}

	/**
	 * @return the actual_Sound
	 */
	public String getActualSound() {
		return Actual_Sound;
	}

	/**
	 * @param actual_sound
	 *            the actual sound to set
	 */
	public void setActualSound(String actual_sound) {
		Actual_Sound = actual_sound;
	}

	/**
	 * @return the language text
	 */
	public String getLanguageText() {
		return LanguageText;
	}

	/**
	 * @param languageText
	 *            the language text to set
	 */
	public void setLanguageText(String languageText) {
		LanguageText = languageText;
	}

	
}
