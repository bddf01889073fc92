/*
 * Builds a flat address from a geocoding JSON object. Each field is read with optString, so a
 * missing key gives an empty string rather than an error. City and attraction fall back through
 * alternative keys.
 */
package unnamed;

import org.json.JSONObject;

public final class Address {
    String country;
    public String city;
    String postcode;
    public String road;
    public String houseNumber;
    private String state;
    String attraction;

    public Address(JSONObject addressJson){
        this.country = addressJson.optString("country");
        this.city = addressJson.optString("city");
        // A missing city is taken from "village"; if both keys are absent, city stays empty.
        if(this.city.isEmpty()){
            this.city = addressJson.optString("village");
        }
        this.postcode = addressJson.optString("postcode");
        this.road = addressJson.optString("road");
        this.houseNumber = addressJson.optString("house_number");
        this.state = addressJson.optString("state");
        this.attraction = addressJson.optString("attraction");
        // Attraction tries "attraction", then "castle", then "viewpoint", and keeps the first
        // non-empty value.
        if(this.attraction.isEmpty()){
            this.attraction = addressJson.optString("castle");
        }
        if(this.attraction.isEmpty()){
            this.attraction = addressJson.optString("viewpoint");
        }
    }
}
