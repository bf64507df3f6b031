/*
 * Lists particle effects by the file name each is loaded from. Its only constant maps to
 * greenExplosion.pfx.
 */
package pl.talvolor.flightcontrolradar.particles;

public enum ParticleEffectType {

    GREEN_EXPLOSION("greenExplosion.pfx");

    String fileName;

    ParticleEffectType(String filename) {
        this.fileName = filename;
    }

}
