// Stand-in for the video-meeting SDK's service marker interface (no registry serves it):
// IContextService extends it and uses no member of it.
package us.zoom.proguard;

public interface ZmService {
}
