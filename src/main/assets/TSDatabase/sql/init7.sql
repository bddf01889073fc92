CREATE TABLE TSPointsOfInterest (
  tId INTEGER,
  tRemoteId TEXT NOT NULL,
  tResource TEXT NOT NULL,
  tIdForRemoteId INTEGER DEFAULT 0,
  tLatitude REAL,
  tLongitude REAL,
  tCategory TEXT,
  tPremium INTEGER DEFAULT 0,
  tSubtitle TEXT,
  tSubsubtitle TEXT,
  tRating REAL,
  tThumbnail TEXT,
  tHref TEXT,
  tPreviewImage TEXT,
  PRIMARY KEY (tResource, tRemoteId)
);
CREATE INDEX TSPointsOfInterestPosition ON TSPointsOfInterest (tLatitude, tLongitude);
CREATE TABLE TSRoutes (
  rRemoteID TEXT NOT NULL,
  rResource TEXT NOT NULL,
  rDistance REAL,
  rAltitude REAL,
  rGround INTEGER,
  PRIMARY KEY (rResource, rRemoteID)
);
CREATE TABLE TSContents (
  dRemoteId TEXT NOT NULL,
  dResource TEXT NOT NULL,
  dLanguage TEXT NOT NULL,
  dTitle TEXT,
  dContent TEXT,
  PRIMARY KEY (dResource, dRemoteId, dLanguage)
);
CREATE TABLE TSHistory (
  hRemoteID TEXT NOT NULL,
  hResource TEXT NOT NULL,
  hTime INTEGER,
  PRIMARY KEY (hResource, hRemoteID)
);
CREATE TABLE TSClusters (
  cX TEXT,
  cY TEXT,
  cZoom INTEGER,
  cCount INTEGER,
  cLatitude REAL,
  cLongitude REAL,
  cNorth REAL,
  cEast REAL,
  cSouth REAL,
  cWest REAL,
  cResource TEXT,
  cActiveFilters TEXT,
  cItems TEXT,
  UNIQUE (cX, cY, cZoom, cActiveFilters)
);
