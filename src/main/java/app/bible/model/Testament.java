package app.bible.model;

public enum Testament {
	OT, NT, OTNT;  // OTNT - both testaments are loaded
}
