CREATE TABLE Tracks (
  tTrack INTEGER PRIMARY KEY,
  tTitle TEXT,
  tDescription TEXT,
  tInclination INTEGER,
  tSurface INTEGER,
  tCategory INTEGER,
  tBikeType TEXT,
  tPrivate INTEGER,
  tRecording INTEGER,
  tStartTime INTEGER,
  tDuration INTEGER,
  tLength REAL,
  tAltitudeGain REAL,
  tUploaded INTEGER,
  tRemoteID TEXT
);
CREATE TABLE Locations (
  oTrack INTEGER NOT NULL,
  oIndex INTEGER,
  oLatitude REAL,
  oLongitude REAL,
  oTime INTEGER,
  oSpeed REAL,
  oAccuracy REAL,
  oAltitude REAL,
  oBearing REAL,
  oFixType TEXT,
  oBarometricAltitude REAL
);
CREATE INDEX LocationsTrack ON Locations (oTrack);
