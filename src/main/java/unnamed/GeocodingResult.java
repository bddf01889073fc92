/*
 * Parses one geocoding result from JSON into coordinates, display name, class, type and an
 * Address, then builds a one-line formatted address. The keys lat, lon, display_name, class, type
 * and address are required and throw JSONException when absent; the fields inside the address are
 * optional.
 */
package unnamed;

import com.fennovo.model.Vertice;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeocodingResult {
    /**
     * Coordinates of location.
     */
    private Vertice location = new Vertice();
    public Address address;
    /**
     * String representation of the location.
     */
    private String displayName;
    /**
     * Category of location i.e. Natural, Leisure
     */
    private String category;
    /**
     * Type of location i.e. Wood, Park
     */
    private String type;
    private String formattedAddress;

    public GeocodingResult(JSONObject geocodingResult) throws JSONException {
        this.location.setLatitude(geocodingResult.getDouble("lat"));
        this.location.setLongitude(geocodingResult.getDouble("lon"));
        this.displayName = geocodingResult.getString("display_name");
        this.category = geocodingResult.getString("class");
        this.type = geocodingResult.getString("type");

        JSONObject addressJson = geocodingResult.getJSONObject("address");
        this.address = new Address(addressJson);
        // The address is built in groups: attraction, then road with house number, then postcode
        // with city, then country. A group that had a part ends with a comma, and trim removes the
        // space before that comma. Road "Main St", number "5", city "Springfield" and country
        // "France" trace to "Main St 5, Springfield, France".
        this.formattedAddress = "";

        // The attraction comes first, followed by a comma.
        if(!this.address.attraction.isEmpty())
            this.formattedAddress += this.address.attraction + ", ";

        if(!this.address.road.isEmpty())
            this.formattedAddress += this.address.road + " ";

        if(!this.address.houseNumber.isEmpty())
            this.formattedAddress += this.address.houseNumber + " ";

        if(!this.address.road.isEmpty() || !this.address.houseNumber.isEmpty())
            this.formattedAddress = this.formattedAddress.trim() + ", ";

        if(!this.address.postcode.isEmpty())
            this.formattedAddress += this.address.postcode + " ";

        if(!this.address.city.isEmpty())
            this.formattedAddress += this.address.city + " ";

        if(!this.address.postcode.isEmpty() || !this.address.city.isEmpty())
            this.formattedAddress = this.formattedAddress.trim() + ", ";

        if(!this.address.country.isEmpty())
            this.formattedAddress += this.address.country + " ";

        // Removes trailing whitespace. A comma left by an earlier group remains when country is
        // empty, giving for example "Main St 5, Springfield,".
        this.formattedAddress = this.formattedAddress.trim();
    }
}
