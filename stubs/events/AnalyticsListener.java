// Stand-in for Firebase Analytics' event listener (no registry here serves Firebase Analytics).
package events;

public interface AnalyticsListener {
}
